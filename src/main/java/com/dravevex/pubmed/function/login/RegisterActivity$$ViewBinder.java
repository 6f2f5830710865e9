/*
 * Looks up the register pager by id, failing if it is missing, and stores it on the
 * RegisterActivity target; unbind sets that field back to null.
 */
package com.dravevex.pubmed.function.login;

import android.view.View;

import butterknife.ButterKnife;

import com.dravevex.pubmed.R;
import com.dravevex.pubmed.view.NoScrollViewPager;

public class RegisterActivity$$ViewBinder<T extends com.dravevex.pubmed.function.login.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.registerVp = finder.castView((View) finder.findRequiredView(source, R.id.register_vp, "field 'registerVp'"), R.id.register_vp, "field 'registerVp'");
  }

  @Override
  public void unbind(T target) {
    target.registerVp = null;
  }
}
