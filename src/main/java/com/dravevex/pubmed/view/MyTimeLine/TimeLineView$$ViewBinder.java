/*
 * Binds the two views TimeLineView uses, the schedule RecyclerView and the prompt TextView, by id
 * into its fields through ButterKnife, failing when either is missing from the inflated layout;
 * unbind clears both references.
 */
package com.dravevex.pubmed.view.MyTimeLine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravevex.pubmed.R;

public class TimeLineView$$ViewBinder<T extends TimeLineView> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.schedule_recyclerView, "field 'timeLineRecyclerView'");
        target.timeLineRecyclerView = finder.castView(view, R.id.schedule_recyclerView, "field 'timeLineRecyclerView'");
        view = finder.findRequiredView(source, R.id.schedule_text, "field 'scheduleText'");
        target.scheduleText = finder.castView(view, R.id.schedule_text, "field 'scheduleText'");
    }

    @Override public void unbind(T target) {
        target.timeLineRecyclerView = null;
        target.scheduleText = null;
    }
}
