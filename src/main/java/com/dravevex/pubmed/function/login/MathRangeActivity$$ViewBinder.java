/*
 * Stores MathRangeActivity's toolbar on the target and makes a click on the range button call its
 * no-argument onClick through a debouncing listener, which ignores repeat clicks until its reset
 * runs. findRequiredView fails if either id is missing, and unbind clears only the toolbar field.
 */
package com.dravevex.pubmed.function.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravevex.pubmed.R;
import com.dravevex.pubmed.view.MyToolbar;

public class MathRangeActivity$$ViewBinder<T extends com.dravevex.pubmed.function.login.MathRangeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mathRangeToolbar = finder.castView((View) finder.findRequiredView(source, R.id.math_range_toolbar, "field 'mathRangeToolbar'"), R.id.math_range_toolbar, "field 'mathRangeToolbar'");
    View view;
    view = finder.findRequiredView(source, R.id.math_range_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mathRangeToolbar = null;
  }
}
