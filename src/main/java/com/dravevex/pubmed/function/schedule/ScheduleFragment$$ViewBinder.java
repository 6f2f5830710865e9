/*
 * Butter Knife binder for ScheduleFragment. bind finds each required view in source, casts it into
 * the fragment's package-visible fields, and sends clicks on the timeline button and the toolbar
 * right text to the fragment's onClick through debouncing listeners. findRequiredView fails when
 * an id is absent from the layout, naming the field or method in its message. unbind nulls the
 * four fields but leaves the click listeners on the views.
 */
package com.dravevex.pubmed.function.schedule;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravevex.pubmed.R;

public class ScheduleFragment$$ViewBinder<T extends com.dravevex.pubmed.function.schedule.ScheduleFragment> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.timeLineView = finder.castView((View) finder.findRequiredView(source, R.id.fragment1_schedule, "field 'timeLineView'"), R.id.fragment1_schedule, "field 'timeLineView'");
        View view;
        view = (View) finder.findRequiredView(source, R.id.schedule_timeline_btn, "field 'timelineBtn' and method 'onClick'");
        target.timelineBtn = finder.castView(view, R.id.schedule_timeline_btn, "field 'timelineBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.scheduleTimeLine = finder.castView((View) finder.findRequiredView(source, R.id.schedule_timeLine, "field 'scheduleTimeLine'"), R.id.schedule_timeLine, "field 'scheduleTimeLine'");
        target.planReminder = finder.castView((View) finder.findRequiredView(source, R.id.plan_reminder, "field 'planReminder'"), R.id.plan_reminder, "field 'planReminder'");
        // The toolbar text is bound only for its click, so it has no field and unbind has nothing
        // to clear for it.
        view = (View) finder.findRequiredView(source, R.id.schedule_toolbar_rightText, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        target.timeLineView = null;
        target.timelineBtn = null;
        target.scheduleTimeLine = null;
        target.planReminder = null;
    }
}
