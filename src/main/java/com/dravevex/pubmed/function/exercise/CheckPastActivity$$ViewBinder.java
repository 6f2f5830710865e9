/*
 * Binds CheckPastActivity's seven view fields for ButterKnife. bind finds each required id in the
 * source, casts it to the field's type and stores it on the target, and unbind sets all seven back
 * to null. No click listeners are attached here; the activity handles list taps through its own
 * touch listener.
 */
package com.dravevex.pubmed.function.exercise;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravevex.pubmed.R;
import com.dravevex.pubmed.view.MyToolbar;

public class CheckPastActivity$$ViewBinder<T extends CheckPastActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id makes findRequiredView throw, with the quoted field name in the message, so the
   * layout must contain all seven ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.past_recyclerView, "field 'pastRecyclerView'");
    target.pastRecyclerView = finder.castView(view, R.id.past_recyclerView, "field 'pastRecyclerView'");
    view = finder.findRequiredView(source, R.id.activity_check_past, "field 'activityCheckPast'");
    target.activityCheckPast = finder.castView(view, R.id.activity_check_past, "field 'activityCheckPast'");
    view = finder.findRequiredView(source, R.id.history_name_tv, "field 'historyNameTv'");
    target.historyNameTv = finder.castView(view, R.id.history_name_tv, "field 'historyNameTv'");
    view = finder.findRequiredView(source, R.id.history_score_tv, "field 'historyScoreTv'");
    target.historyScoreTv = finder.castView(view, R.id.history_score_tv, "field 'historyScoreTv'");
    view = finder.findRequiredView(source, R.id.history_correctRate_tv, "field 'historyCorrectRateTv'");
    target.historyCorrectRateTv = finder.castView(view, R.id.history_correctRate_tv, "field 'historyCorrectRateTv'");
    view = finder.findRequiredView(source, R.id.history_count_tv, "field 'historyCountTv'");
    target.historyCountTv = finder.castView(view, R.id.history_count_tv, "field 'historyCountTv'");
    view = finder.findRequiredView(source, R.id.history_toolbar, "field 'historyToolbar'");
    target.historyToolbar = finder.castView(view, R.id.history_toolbar, "field 'historyToolbar'");
  }

  /**
   * Only the view references are cleared; the activity's static exercise list is not touched.
   */
  @Override public void unbind(T target) {
    target.pastRecyclerView = null;
    target.activityCheckPast = null;
    target.historyNameTv = null;
    target.historyScoreTv = null;
    target.historyCorrectRateTv = null;
    target.historyCountTv = null;
    target.historyToolbar = null;
  }
}
