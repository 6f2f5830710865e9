/*
 * Fills a TimeTableYear's five view fields and wires its back button from an inflated view
 * hierarchy. bind looks up each required view by id, casts it into the matching field, and
 * attaches a click listener that calls the target's onClick. unbind nulls the same five fields.
 * bind has to run before any of those fields are read.
 */
package com.dravevex.pubmed.view.MyTimeTable;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravevex.pubmed.R;

public class TimeTableYear$$ViewBinder<T extends com.dravevex.pubmed.view.MyTimeTable.TimeTableYear> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field or method in the error that findRequiredView raises
    // when the id is missing from the hierarchy.
    view = finder.findRequiredView(source, R.id.time_table_year_recyclerView, "field 'timeTableYearRecyclerView'");
    target.timeTableYearRecyclerView = finder.castView(view, R.id.time_table_year_recyclerView, "field 'timeTableYearRecyclerView'");
    view = finder.findRequiredView(source, R.id.time_table_month_recyclerView, "field 'timeTableMonthRecyclerView'");
    target.timeTableMonthRecyclerView = finder.castView(view, R.id.time_table_month_recyclerView, "field 'timeTableMonthRecyclerView'");
    view = finder.findRequiredView(source, R.id.time_table_month_view, "field 'timeTableMonthView'");
    target.timeTableMonthView = finder.castView(view, R.id.time_table_month_view, "field 'timeTableMonthView'");
    view = finder.findRequiredView(source, R.id.time_table_tag_bg, "field 'timeTableTagBg'");
    target.timeTableTagBg = finder.castView(view, R.id.time_table_tag_bg, "field 'timeTableTagBg'");
    view = finder.findRequiredView(source, R.id.time_table_month_text, "field 'timeTableMonthText'");
    target.timeTableMonthText = finder.castView(view, R.id.time_table_month_text, "field 'timeTableMonthText'");
    view = finder.findRequiredView(source, R.id.time_table_month_back_btn, "method 'onClick'");
    // The debouncing listener ignores a tap that arrives right after another one, so a burst of
    // taps calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are cleared here, and the back button keeps its click listener.
    target.timeTableYearRecyclerView = null;
    target.timeTableMonthRecyclerView = null;
    target.timeTableMonthView = null;
    target.timeTableTagBg = null;
    target.timeTableMonthText = null;
  }
}
