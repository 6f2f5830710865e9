/*
 * Binds UserAccountFragment's date and title text views to its layout and routes taps on the
 * recharge button to the fragment's onClick. unbind clears both text fields.
 */
package com.dravevex.pubmed.function.user;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravevex.pubmed.R;

public class UserAccountFragment$$ViewBinder<T extends UserAccountFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.userAccountDate, "field 'userAccountDate'");
    target.userAccountDate = finder.castView(view, R.id.userAccountDate, "field 'userAccountDate'");
    view = finder.findRequiredView(source, R.id.userAccountTitle, "field 'userAccountTitle'");
    target.userAccountTitle = finder.castView(view, R.id.userAccountTitle, "field 'userAccountTitle'");
    // The recharge button has no field; it is looked up only to attach the debounced click
    // listener.
    view = finder.findRequiredView(source, R.id.rechargeBtn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Only the two text fields are cleared; the button's listener is left on the view.
   */
  @Override public void unbind(T target) {
    target.userAccountDate = null;
    target.userAccountTitle = null;
  }
}
