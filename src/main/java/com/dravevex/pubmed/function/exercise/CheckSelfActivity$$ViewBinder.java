/*
 * Binds CheckSelfActivity's views into its fields and connects the answer button to its onClick
 * method through ButterKnife's Finder. bind looks up each view by id with findRequiredView, then
 * casts it to the field's type. The quoted description names the field or method that needs the
 * view when a lookup or cast fails. unbind clears the four view fields but leaves the button's
 * listener in place.
 */
package com.dravevex.pubmed.function.exercise;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravevex.pubmed.R;

public class CheckSelfActivity$$ViewBinder<T extends com.dravevex.pubmed.function.exercise.CheckSelfActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.redo_toolbar, "field 'redoToolbar'");
    target.redoToolbar = finder.castView(view, R.id.redo_toolbar, "field 'redoToolbar'");
    view = finder.findRequiredView(source, R.id.redo_seekBar, "field 'redoSeekBar'");
    target.redoSeekBar = finder.castView(view, R.id.redo_seekBar, "field 'redoSeekBar'");
    view = finder.findRequiredView(source, R.id.redo_all_tv, "field 'redoAllTv'");
    target.redoAllTv = finder.castView(view, R.id.redo_all_tv, "field 'redoAllTv'");
    view = finder.findRequiredView(source, R.id.redo_count_tv, "field 'redoCountTv'");
    target.redoCountTv = finder.castView(view, R.id.redo_count_tv, "field 'redoCountTv'");
    view = finder.findRequiredView(source, R.id.answer_btn_right, "method 'onClick'");
    // ButterKnife's debouncing listener ignores a click that arrives before the previous one has
    // been handled, so a double tap starts the exercise screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the bound fields are nulled here; the click listener attached in bind stays on the
    // button.
    target.redoToolbar = null;
    target.redoSeekBar = null;
    target.redoAllTv = null;
    target.redoCountTv = null;
  }
}
