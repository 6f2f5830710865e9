/*
 * Binds DetailActivity's toolbar, web view, the previous and next buttons, and the empty-state
 * text. Both buttons are routed to the same onViewClicked method, which receives the clicked view
 * so the activity can tell the two apart by id. unbind nulls all five fields but leaves the
 * listeners attached.
 */
package com.dravevex.pubmed.function.exercise;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravevex.pubmed.R;

public class DetailActivity$$ViewBinder<T extends com.dravevex.pubmed.function.exercise.DetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.detail_toolbar, "field 'detailToolbar'");
    target.detailToolbar = finder.castView(view, R.id.detail_toolbar, "field 'detailToolbar'");
    view = finder.findRequiredView(source, R.id.detail_webView, "field 'detailWebView'");
    target.detailWebView = finder.castView(view, R.id.detail_webView, "field 'detailWebView'");
    // The description names both the field and the method, so a missing view reports both users of
    // this id.
    view = finder.findRequiredView(source, R.id.button_lastExercise, "field 'buttonLastExercise' and method 'onViewClicked'");
    target.buttonLastExercise = finder.castView(view, R.id.button_lastExercise, "field 'buttonLastExercise'");
    // The listener passes the clicked view itself; onViewClicked switches on its id to choose the
    // direction.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.button_nextExercise, "field 'buttonNextExercise' and method 'onViewClicked'");
    target.buttonNextExercise = finder.castView(view, R.id.button_nextExercise, "field 'buttonNextExercise'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_detail_no_title, "field 'activityDetailNoTitle'");
    target.activityDetailNoTitle = finder.castView(view, R.id.activity_detail_no_title, "field 'activityDetailNoTitle'");
  }

  @Override
  public void unbind(T target) {
    // The two button listeners are not removed here.
    target.detailToolbar = null;
    target.detailWebView = null;
    target.buttonLastExercise = null;
    target.buttonNextExercise = null;
    target.activityDetailNoTitle = null;
  }
}
