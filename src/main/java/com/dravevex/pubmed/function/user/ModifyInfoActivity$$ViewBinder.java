/*
 * Binds ModifyInfoActivity's annotated view fields to the views in its layout and sends two views'
 * clicks to the activity's onClick. bind looks up each view by resource id through the Finder,
 * casts it to the field's declared type and stores it on the target. unbind clears the same
 * fields. The code-request button is both stored and clicked; the math-detail view only gets a
 * click listener.
 */
package com.dravevex.pubmed.function.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravevex.pubmed.R;
import com.dravevex.pubmed.view.MyToolbar;

public class ModifyInfoActivity$$ViewBinder<T extends ModifyInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call needs the id to exist in the inflated layout. The description
   * string names the field or method in the error raised when the view is missing. The same local
   * view is reused for every lookup, so each listener attaches to the view found just before it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.info_toolbar, "field 'infoToolbar'");
    target.infoToolbar = finder.castView(view, R.id.info_toolbar, "field 'infoToolbar'");
    view = finder.findRequiredView(source, R.id.info_title, "field 'infoTitle'");
    target.infoTitle = finder.castView(view, R.id.info_title, "field 'infoTitle'");
    view = finder.findRequiredView(source, R.id.info_value, "field 'infoValue'");
    target.infoValue = finder.castView(view, R.id.info_value, "field 'infoValue'");
    view = finder.findRequiredView(source, R.id.info_field1, "field 'infoField1'");
    target.infoField1 = finder.castView(view, R.id.info_field1, "field 'infoField1'");
    view = finder.findRequiredView(source, R.id.info_contact, "field 'infoContact'");
    target.infoContact = finder.castView(view, R.id.info_contact, "field 'infoContact'");
    view = finder.findRequiredView(source, R.id.info_value2, "field 'infoValue2'");
    target.infoValue2 = finder.castView(view, R.id.info_value2, "field 'infoValue2'");
    view = finder.findRequiredView(source, R.id.info_code, "field 'infoCode'");
    target.infoCode = finder.castView(view, R.id.info_code, "field 'infoCode'");
    view = finder.findRequiredView(source, R.id.info_code_btn, "field 'infoCodeBtn' and method 'onClick'");
    target.infoCodeBtn = finder.castView(view, R.id.info_code_btn, "field 'infoCodeBtn'");
    // The debouncing listener drops a click that arrives before an earlier debounced click has
    // been handled. It forwards the clicked view, so the activity can tell the two buttons apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.info_field2, "field 'infoField2'");
    target.infoField2 = finder.castView(view, R.id.info_field2, "field 'infoField2'");
    view = finder.findRequiredView(source, R.id.info_password, "field 'infoPassword'");
    target.infoPassword = finder.castView(view, R.id.info_password, "field 'infoPassword'");
    view = finder.findRequiredView(source, R.id.info_password_new, "field 'infoPasswordNew'");
    target.infoPasswordNew = finder.castView(view, R.id.info_password_new, "field 'infoPasswordNew'");
    view = finder.findRequiredView(source, R.id.info_field3, "field 'infoField3'");
    target.infoField3 = finder.castView(view, R.id.info_field3, "field 'infoField3'");
    view = finder.findRequiredView(source, R.id.modify_reset_mathRange_spinner, "field 'modifyResetMathRangeSpinner'");
    target.modifyResetMathRangeSpinner = finder.castView(view, R.id.modify_reset_mathRange_spinner, "field 'modifyResetMathRangeSpinner'");
    view = finder.findRequiredView(source, R.id.modify_reset_mathRange_layout, "field 'modifyResetMathRangeLayout'");
    target.modifyResetMathRangeLayout = finder.castView(view, R.id.modify_reset_mathRange_layout, "field 'modifyResetMathRangeLayout'");
    // This id has no matching field; the view is only looked up so its click can be routed to
    // onClick.
    view = finder.findRequiredView(source, R.id.info_math_detail_modify, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Only the fields assigned in bind are nulled here. The click listeners set in bind stay on
   * their views.
   */
  @Override public void unbind(T target) {
    target.infoToolbar = null;
    target.infoTitle = null;
    target.infoValue = null;
    target.infoField1 = null;
    target.infoContact = null;
    target.infoValue2 = null;
    target.infoCode = null;
    target.infoCodeBtn = null;
    target.infoField2 = null;
    target.infoPassword = null;
    target.infoPasswordNew = null;
    target.infoField3 = null;
    target.modifyResetMathRangeSpinner = null;
    target.modifyResetMathRangeLayout = null;
  }
}
