/*
 * Binds the views of the register-create layout to a RegisterCreateFragment. bind looks up each
 * required view by id in the source and stores five of them in the fragment's fields. It routes
 * clicks on the get-code, done and back buttons to the fragment's single onClick, which tells them
 * apart by view id. unbind clears the same five fields; the back button is wired for clicks only
 * and has no field.
 */
package com.dravevex.pubmed.function.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravevex.pubmed.R;

public class RegisterCreateFragment$$ViewBinder<T extends RegisterCreateFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the description string when the id is absent, so every listed
    // view must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.create_code_btn, "field 'createCodeBtn' and method 'onClick'");
    target.createCodeBtn = finder.castView(view, R.id.create_code_btn, "field 'createCodeBtn'");
    // DebouncingOnClickListener drops further clicks until its posted re-enable runs on the main
    // thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.create_done_btn, "field 'createDoneBtn' and method 'onClick'");
    target.createDoneBtn = finder.castView(view, R.id.create_done_btn, "field 'createDoneBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.create_tel, "field 'createTel'");
    target.createTel = finder.castView(view, R.id.create_tel, "field 'createTel'");
    view = finder.findRequiredView(source, R.id.create_code, "field 'createCode'");
    target.createCode = finder.castView(view, R.id.create_code, "field 'createCode'");
    view = finder.findRequiredView(source, R.id.create_password, "field 'createPassword'");
    target.createPassword = finder.castView(view, R.id.create_password, "field 'createPassword'");
    // The back button is looked up only to attach its click route; the fragment keeps no field for
    // it.
    view = finder.findRequiredView(source, R.id.create_back_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the bound fields are nulled; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.createCodeBtn = null;
    target.createDoneBtn = null;
    target.createTel = null;
    target.createCode = null;
    target.createPassword = null;
  }
}
