/*
 * Binds the views of the select-school layout to a SelectSchoolActivity. bind looks up the
 * toolbar, the two lists and the search field by id and stores each one in its field; no click
 * routes are attached here. unbind nulls the same four fields.
 */
package com.dravevex.pubmed.function.login;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.dravevex.pubmed.R;
import com.dravevex.pubmed.view.MyToolbar;

public class SelectSchoolActivity$$ViewBinder<T extends SelectSchoolActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so all four views
    // must exist in the layout.
    view = finder.findRequiredView(source, R.id.selectSchool_toolbar, "field 'selectSchoolToolbar'");
    target.selectSchoolToolbar = finder.castView(view, R.id.selectSchool_toolbar, "field 'selectSchoolToolbar'");
    view = finder.findRequiredView(source, R.id.select_school_rv, "field 'selectSchoolRv'");
    target.selectSchoolRv = finder.castView(view, R.id.select_school_rv, "field 'selectSchoolRv'");
    view = finder.findRequiredView(source, R.id.select_province_rv, "field 'selectProvinceRv'");
    target.selectProvinceRv = finder.castView(view, R.id.select_province_rv, "field 'selectProvinceRv'");
    view = finder.findRequiredView(source, R.id.select_school_edt, "field 'selectSchoolEdt'");
    target.selectSchoolEdt = finder.castView(view, R.id.select_school_edt, "field 'selectSchoolEdt'");
  }

  /**
   * Clears exactly the four fields set in bind.
   */
  @Override public void unbind(T target) {
    target.selectSchoolToolbar = null;
    target.selectSchoolRv = null;
    target.selectProvinceRv = null;
    target.selectSchoolEdt = null;
  }
}
