/*
 * Binds the views of the reset-password layout to a ResetPasswordActivity. bind finds each
 * required view by id, stores six of them in the activity's fields, and sends clicks on the
 * get-code, done and back views to the activity's single onClick, which switches on the view id.
 * unbind nulls those six fields. The back view is wired for its click only and has no field of its
 * own.
 */
package com.dravevex.pubmed.function.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravevex.pubmed.R;

public class ResetPasswordActivity$$ViewBinder<T extends ResetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout, so
    // each of these views must be present.
    view = finder.findRequiredView(source, R.id.reset_tel, "field 'resetTel'");
    target.resetTel = finder.castView(view, R.id.reset_tel, "field 'resetTel'");
    view = finder.findRequiredView(source, R.id.reset_get_code, "field 'resetGetCode' and method 'onClick'");
    target.resetGetCode = finder.castView(view, R.id.reset_get_code, "field 'resetGetCode'");
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs on the main
    // thread, so a double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reset_code, "field 'resetCode'");
    target.resetCode = finder.castView(view, R.id.reset_code, "field 'resetCode'");
    // The error label is bound as a field only; it gets no click route.
    view = finder.findRequiredView(source, R.id.reset_errorInfo, "field 'resetErrorInfo'");
    target.resetErrorInfo = finder.castView(view, R.id.reset_errorInfo, "field 'resetErrorInfo'");
    view = finder.findRequiredView(source, R.id.reset_done, "field 'resetDone' and method 'onClick'");
    target.resetDone = finder.castView(view, R.id.reset_done, "field 'resetDone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reset_password, "field 'resetPassword'");
    target.resetPassword = finder.castView(view, R.id.reset_password, "field 'resetPassword'");
    // The back view only needs its click forwarded, so no field is assigned.
    view = finder.findRequiredView(source, R.id.reset_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the six bound fields are cleared; the click listeners attached in bind stay on their
   * views.
   */
  @Override public void unbind(T target) {
    target.resetTel = null;
    target.resetGetCode = null;
    target.resetCode = null;
    target.resetErrorInfo = null;
    target.resetDone = null;
    target.resetPassword = null;
  }
}
