/*
 * Fills HistoryActivity's toolbar and recycler view fields from the inflated layout on bind and
 * nulls both on unbind, so the activity stops holding views it no longer shows.
 */
package com.dravevex.pubmed.function.material;

import android.view.View;

import butterknife.ButterKnife;

import com.dravevex.pubmed.R;

/**
 * Binds the two views that HistoryActivity reads in onCreate. Bind must run before initData
 * and initView use them.
 */
public class HistoryActivity$$ViewBinder<T extends HistoryActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the field in the quoted text if the layout
        // lacks this id, so a renamed id breaks the screen at bind time rather than later.
        view = finder.findRequiredView(source, R.id.history_toolbar, "field 'historyToolbar'");
        target.historyToolbar = finder.castView(view, R.id.history_toolbar, "field 'historyToolbar'");
        view = finder.findRequiredView(source, R.id.history_recyclerView, "field 'historyRecyclerView'");
        target.historyRecyclerView = finder.castView(view, R.id.history_recyclerView, "field 'historyRecyclerView'");
    }

    @Override public void unbind(T target) {
        target.historyToolbar = null;
        target.historyRecyclerView = null;
    }
}
