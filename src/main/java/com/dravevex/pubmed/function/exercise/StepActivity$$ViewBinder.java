/*
 * Fills StepActivity's three view fields from its layout. For each id, bind looks the view up on
 * source with findRequiredView, casts it to the field's type with castView and assigns it. unbind
 * sets the same fields back to null. ButterKnife uses the quoted field names to label its errors
 * when a view is missing or of the wrong type.
 */
package com.dravevex.pubmed.function.exercise;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.dravevex.pubmed.R;
import com.dravevex.pubmed.view.MyToolbar;
import com.dravevex.pubmed.view.RecyclerViewFitWebView;

public class StepActivity$$ViewBinder<T extends StepActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.exercise_step_webView, "field 'exerciseStepWebView'");
    target.exerciseStepWebView = finder.castView(view, R.id.exercise_step_webView, "field 'exerciseStepWebView'");
    view = finder.findRequiredView(source, R.id.exercise_step_toolbar, "field 'exerciseStepToolbar'");
    target.exerciseStepToolbar = finder.castView(view, R.id.exercise_step_toolbar, "field 'exerciseStepToolbar'");
    view = finder.findRequiredView(source, R.id.exercise_step_ProgressBar, "field 'exerciseStepProgressBar'");
    target.exerciseStepProgressBar = finder.castView(view, R.id.exercise_step_ProgressBar, "field 'exerciseStepProgressBar'");
  }

  @Override public void unbind(T target) {
    target.exerciseStepWebView = null;
    target.exerciseStepToolbar = null;
    target.exerciseStepProgressBar = null;
  }
}
