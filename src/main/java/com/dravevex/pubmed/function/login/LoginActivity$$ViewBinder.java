/*
 * Connects LoginActivity's fields to the views of its layout and routes its clicks. bind stores
 * the account and password edit texts and the login button on the target. It then attaches a click
 * listener to the login button and to the forgot-password, register and guest views. Every
 * listener calls target.onClick with the clicked view, so the activity tells them apart by id.
 * unbind clears the three stored fields but leaves the listeners attached.
 */
package com.dravevex.pubmed.function.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravevex.pubmed.R;

public class LoginActivity$$ViewBinder<T extends com.dravevex.pubmed.function.login.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws if the id is absent from the layout, using the quoted description in
    // its error, and castView converts the view to the field's type.
    target.loginAccountEdt = finder.castView((View) finder.findRequiredView(source, R.id.login_account_edt, "field 'loginAccountEdt'"), R.id.login_account_edt, "field 'loginAccountEdt'");
    target.loginPasswordEdt = finder.castView((View) finder.findRequiredView(source, R.id.login_password_edt, "field 'loginPasswordEdt'"), R.id.login_password_edt, "field 'loginPasswordEdt'");
    View view;
    view = finder.findRequiredView(source, R.id.login_login_btn, "field 'loginLoginBtn' and method 'onClick'");
    target.loginLoginBtn = finder.castView(view, R.id.login_login_btn, "field 'loginLoginBtn'");
    // The debouncing listener lets the first click through and ignores further clicks until its
    // posted reset runs, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.login_forget_psw_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.login_register_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.login_tourist_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.loginAccountEdt = null;
    target.loginPasswordEdt = null;
    target.loginLoginBtn = null;
  }
}
