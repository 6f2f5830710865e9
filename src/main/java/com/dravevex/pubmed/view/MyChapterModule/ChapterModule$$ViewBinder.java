/*
 * Binds ChapterModule's two views for ButterKnife. bind looks up the grid RecyclerView and the
 * explain TextView in the inflated layout and assigns them to the module's fields; ButterKnife
 * throws, naming the field, if either id is missing or has the wrong type. unbind sets both fields
 * back to null.
 */
package com.dravevex.pubmed.view.MyChapterModule;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravevex.pubmed.R;

public class ChapterModule$$ViewBinder<T extends ChapterModule> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.statistic_recyclerView, "field 'statisticRecyclerView'");
    target.statisticRecyclerView = finder.castView(view, R.id.statistic_recyclerView, "field 'statisticRecyclerView'");
    view = finder.findRequiredView(source, R.id.chapter_module_explain, "field 'chapterModuleExplain'");
    target.chapterModuleExplain = finder.castView(view, R.id.chapter_module_explain, "field 'chapterModuleExplain'");
  }

  @Override public void unbind(T target) {
    target.statisticRecyclerView = null;
    target.chapterModuleExplain = null;
  }
}
