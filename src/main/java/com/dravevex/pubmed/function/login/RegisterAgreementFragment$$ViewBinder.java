/*
 * Wires RegisterAgreementFragment to its layout: the next button and the checkbox are stored on
 * the target. Both the next and back buttons send their clicks to target.onClick, which chooses
 * the action from the view's id. Any missing id makes findRequiredView fail, and unbind clears the
 * two fields but leaves the listeners attached.
 */
package com.dravevex.pubmed.function.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravevex.pubmed.R;

public class RegisterAgreementFragment$$ViewBinder<T extends com.dravevex.pubmed.function.login.RegisterAgreementFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.agreement_next_btn, "field 'agreementNextBtn' and method 'onClick'");
    target.agreementNextBtn = finder.castView(view, R.id.agreement_next_btn, "field 'agreementNextBtn'");
    // The debouncing wrapper lets one tap through and ignores further taps until its reset runs,
    // so a double tap cannot advance two pages.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.agreementCheckBox = finder.castView((View) finder.findRequiredView(source, R.id.agreement_checkBox, "field 'agreementCheckBox'"), R.id.agreement_checkBox, "field 'agreementCheckBox'");
    view = finder.findRequiredView(source, R.id.agreement_back_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.agreementNextBtn = null;
    target.agreementCheckBox = null;
  }
}
