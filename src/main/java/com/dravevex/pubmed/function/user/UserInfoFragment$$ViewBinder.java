/*
 * Connects UserInfoFragment's five text fields to the layout and sends the five edit buttons to
 * its onClick. bind looks up each id, casts the text views into the fragment's fields and gives
 * each button a listener that passes on the tapped view, so onClick tells the buttons apart by id.
 * unbind clears the five text fields.
 */
package com.dravevex.pubmed.function.user;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravevex.pubmed.R;

public class UserInfoFragment$$ViewBinder<T extends UserInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_info_university_target, "field 'userInfoUniversityTarget'");
    target.userInfoUniversityTarget = finder.castView(view, R.id.user_info_university_target, "field 'userInfoUniversityTarget'");
    view = finder.findRequiredView(source, R.id.user_info_university, "field 'userInfoUniversity'");
    target.userInfoUniversity = finder.castView(view, R.id.user_info_university, "field 'userInfoUniversity'");
    view = finder.findRequiredView(source, R.id.user_info_tel, "field 'userInfoTel'");
    target.userInfoTel = finder.castView(view, R.id.user_info_tel, "field 'userInfoTel'");
    view = finder.findRequiredView(source, R.id.user_info_email, "field 'userInfoEmail'");
    target.userInfoEmail = finder.castView(view, R.id.user_info_email, "field 'userInfoEmail'");
    view = finder.findRequiredView(source, R.id.user_info_math_range, "field 'userInfoMathRange'");
    target.userInfoMathRange = finder.castView(view, R.id.user_info_math_range, "field 'userInfoMathRange'");
    // The button views are not stored; the quoted method name only appears in the error raised
    // when the id is missing.
    view = finder.findRequiredView(source, R.id.user_info_reset_mathRange_edit, "method 'onClick'");
    // DebouncingOnClickListener ignores further clicks until a posted reset runs after an accepted
    // click, so a fast double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_info_university_target_edit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_info_university_edit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_info_tel_edit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_info_email_edit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the text fields are cleared; the click listeners stay on the button views.
    target.userInfoUniversityTarget = null;
    target.userInfoUniversity = null;
    target.userInfoTel = null;
    target.userInfoEmail = null;
    target.userInfoMathRange = null;
  }
}
