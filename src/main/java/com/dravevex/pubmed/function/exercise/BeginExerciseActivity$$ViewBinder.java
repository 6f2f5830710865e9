/*
 * Connects BeginExerciseActivity to its layout for ButterKnife. bind looks up eleven views by
 * resource id in the source, casts each one to its field's type and stores it on the target. It
 * then attaches click listeners to five other ids, and each of those listeners forwards to the
 * target's single onClick. unbind only sets the eleven fields back to null. The fields are empty
 * until bind runs, so ButterKnife.bind must come before initData and initViews read them, which is
 * the order onCreate uses.
 */
package com.dravevex.pubmed.function.exercise;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravevex.pubmed.R;
import com.dravevex.pubmed.view.MyToolbar;

public class BeginExerciseActivity$$ViewBinder<T extends BeginExerciseActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. If the source has no view with the id, findRequiredView throws, and
   * the quoted description names the field or method in the error message. A layout missing any of
   * these ids therefore fails here at bind time instead of leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView converts to the declared field type, so the view at each id must match its field,
    // for example a TextView for unFinishName and a MyToolbar for exerciseBeginToolbar.
    view = finder.findRequiredView(source, R.id.exercise_begin_unfinish_name, "field 'unFinishName'");
    target.unFinishName = finder.castView(view, R.id.exercise_begin_unfinish_name, "field 'unFinishName'");
    view = finder.findRequiredView(source, R.id.exercise_begin_begin, "field 'exerciseBeginBegin'");
    target.exerciseBeginBegin = finder.castView(view, R.id.exercise_begin_begin, "field 'exerciseBeginBegin'");
    view = finder.findRequiredView(source, R.id.exercise_begin_begin_count, "field 'beginCount'");
    target.beginCount = finder.castView(view, R.id.exercise_begin_begin_count, "field 'beginCount'");
    view = finder.findRequiredView(source, R.id.exercise_begin_end, "field 'exerciseBeginEnd'");
    target.exerciseBeginEnd = finder.castView(view, R.id.exercise_begin_end, "field 'exerciseBeginEnd'");
    view = finder.findRequiredView(source, R.id.exercise_begin_end_score, "field 'endScore'");
    target.endScore = finder.castView(view, R.id.exercise_begin_end_score, "field 'endScore'");
    view = finder.findRequiredView(source, R.id.exercise_begin_end_rate, "field 'endRate'");
    target.endRate = finder.castView(view, R.id.exercise_begin_end_rate, "field 'endRate'");
    view = finder.findRequiredView(source, R.id.exercise_begin_end_diamonds, "field 'endDiamonds'");
    target.endDiamonds = finder.castView(view, R.id.exercise_begin_end_diamonds, "field 'endDiamonds'");
    view = finder.findRequiredView(source, R.id.exercise_begin_end_evaluate, "field 'endEvaluate'");
    target.endEvaluate = finder.castView(view, R.id.exercise_begin_end_evaluate, "field 'endEvaluate'");
    view = finder.findRequiredView(source, R.id.exercise_begin_toolbar, "field 'exerciseBeginToolbar'");
    target.exerciseBeginToolbar = finder.castView(view, R.id.exercise_begin_toolbar, "field 'exerciseBeginToolbar'");
    view = finder.findRequiredView(source, R.id.exercise_begin_begin_name, "field 'exerciseBeginBeginName'");
    target.exerciseBeginBeginName = finder.castView(view, R.id.exercise_begin_begin_name, "field 'exerciseBeginBeginName'");
    view = finder.findRequiredView(source, R.id.exercise_begin_unfinish_lin, "field 'exerciseBeginUnfinishLin'");
    target.exerciseBeginUnfinishLin = finder.castView(view, R.id.exercise_begin_unfinish_lin, "field 'exerciseBeginUnfinishLin'");
    // The clickable views are not kept in fields. Each gets its own debouncing listener, which
    // drops a tap that comes right after another, and passes the tapped view to onClick, which
    // tells the buttons apart by view id.
    view = finder.findRequiredView(source, R.id.exercise_begin_unFinish_goon, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.exercise_begin_begin_exercise, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.exercise_begin_give_up_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    // The two result-panel buttons, back and review, are wired the same way as the start-panel
    // buttons above.
    view = finder.findRequiredView(source, R.id.exercise_begin_end_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.exercise_begin_end_review, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears only the view fields; the five click listeners stay set on their views and still refer
   * to the target.
   */
  @Override public void unbind(T target) {
    target.unFinishName = null;
    target.exerciseBeginBegin = null;
    target.beginCount = null;
    target.exerciseBeginEnd = null;
    target.endScore = null;
    target.endRate = null;
    target.endDiamonds = null;
    target.endEvaluate = null;
    target.exerciseBeginToolbar = null;
    target.exerciseBeginBeginName = null;
    target.exerciseBeginUnfinishLin = null;
  }
}
