/*
 * Fills the two annotated view fields of a TimeTableMonth from its inflated layout and sets them
 * to null again on unbind.
 */
package com.dravevex.pubmed.view.MyTimeTable;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravevex.pubmed.R;

/**
 * TimeTableMonth的视图绑定
 */

public class TimeTableMonth$$ViewBinder<T extends TimeTableMonth> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up as required, and the quoted text names the field in the error raised
    // when the id is missing.
    view = finder.findRequiredView(source, R.id.time_table_month_text, "field 'timeTableMonthText'");
    target.timeTableMonthText = finder.castView(view, R.id.time_table_month_text, "field 'timeTableMonthText'");
    view = finder.findRequiredView(source, R.id.time_table_month_recyclerView, "field 'timeTableMonthRecyclerView'");
    target.timeTableMonthRecyclerView = finder.castView(view, R.id.time_table_month_recyclerView, "field 'timeTableMonthRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    // After unbind both fields are null, so they must not be used until bind runs again.
    target.timeTableMonthText = null;
    target.timeTableMonthRecyclerView = null;
  }
}
