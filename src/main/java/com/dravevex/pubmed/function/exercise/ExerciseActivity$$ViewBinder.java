/*
 * Connects the exercise screen's fields to views in its layout and routes clicks on three of those
 * views to the activity's onClick. Each view is looked up with findRequiredView, so a layout
 * lacking one of the ids fails during bind, with the quoted field or method name in the message,
 * rather than leaving a null field. unbind clears the eight bound fields again.
 */
package com.dravevex.pubmed.function.exercise;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravevex.pubmed.R;
import com.dravevex.pubmed.view.MyDragView;
import com.dravevex.pubmed.view.MyToolbar;

public class ExerciseActivity$$ViewBinder<T extends ExerciseActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the object Finder searches for views; castView is given the same id and
     * description, so a view of the wrong type is reported against that field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.exerciseRecyclerViewTitle = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.exercise_recyclerView_title, "field 'exerciseRecyclerViewTitle'"),R.id.exercise_recyclerView_title, "field 'exerciseRecyclerViewTitle'");
        target.exerciseRecyclerViewSelection = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.exercise_recyclerView_selection, "field 'exerciseRecyclerViewSelection'"), R.id.exercise_recyclerView_selection, "field 'exerciseRecyclerViewSelection'");
        // This view is fetched once and kept so it can serve both as the exerciseLinShadow field
        // and as a click target; the description names both uses.
        View view = (View) finder.findRequiredView(source, R.id.exercise_lin_shadow, "field 'exerciseLinShadow' and method 'onClick'");
        target.exerciseLinShadow = (LinearLayout) finder.castView(view,R.id.exercise_lin_shadow, "field 'exerciseLinShadow'");
        // ButterKnife's debouncing listener lets through one click at a time, so a rapid double
        // tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override public void doClick(View view){
                target.onClick(view);
            }
        });
        target.exerciseLinNoAnswer = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.exercise_lin_noAnswer, "field 'exerciseLinNoAnswer'"), R.id.exercise_lin_noAnswer, "field 'exerciseLinNoAnswer'");
        target.exerciseToolbar = (MyToolbar) finder.castView((View)finder.findRequiredView(source, R.id.exercise_toolbar, "field 'exerciseToolbar'"),R.id.exercise_toolbar,"field 'exerciseToolbar'");
        target.exerciseNoAnswerNoHint = (CheckBox) finder.castView((View)finder.findRequiredView(source, R.id.exercise_noAnswer_no_hint, "field 'exerciseNoAnswerNoHint'"),R.id.exercise_noAnswer_no_hint,"field 'exerciseNoAnswerNoHint'");
        target.exerciseDragView = (MyDragView) finder.castView((View)finder.findRequiredView(source,R.id.exercise_dragView,"field 'exerciseDragView'"),R.id.exercise_dragView,"field 'exerciseDragView'");
        target.exerciseSelectionLin = (LinearLayout) finder.castView((View)finder.findRequiredView(source,R.id.exercise_selection_lin,"field 'exerciseSelectionLin'"),R.id.exercise_selection_lin,"field 'exerciseSelectionLin'");
        // The two buttons of the no-answer panel get click listeners only; no field holds them, so
        // unbind has nothing to clear for them.
        View view2 = (View) finder.findRequiredView(source, R.id.exercise_noAnswer_back, "method 'onClick'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                    target.onClick(clickedView);
            }
        });
        View view3 = (View) finder.findRequiredView(source, R.id.exercise_noAnswer_show_answer, "method 'onClick'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                    target.onClick(clickedView);
            }
        });
    }

    /**
     * Only fields are cleared; the click listeners set in bind stay on their views.
     */
    @Override
    public void unbind(T target) {
        target.exerciseRecyclerViewTitle = null;
        target.exerciseRecyclerViewSelection = null;
        target.exerciseLinShadow = null;
        target.exerciseLinNoAnswer = null;
        target.exerciseToolbar=null;
        target.exerciseNoAnswerNoHint=null;
        target.exerciseDragView=null;
        target. exerciseSelectionLin=null;
    }

}
