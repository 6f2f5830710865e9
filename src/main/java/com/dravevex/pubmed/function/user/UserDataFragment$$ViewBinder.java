/*
 * Connects UserDataFragment's view fields to the inflated layout and clears them again. bind looks
 * up each id in the source view, casts it to the field's declared type and stores it on the
 * fragment. unbind sets the same twelve fields back to null. These fields must stay non-private in
 * UserDataFragment for the direct assignments to work.
 */
package com.dravevex.pubmed.function.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravevex.pubmed.R;
import com.dravevex.pubmed.view.MyChapterModule.ChapterModule;

public class UserDataFragment$$ViewBinder<T extends UserDataFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the layout lacks the id, so
    // removing one of these ids from the layout breaks bind rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.index1, "field 'linIndex1'");
    target.linIndex1 = finder.castView(view, R.id.index1, "field 'linIndex1'");
    view = finder.findRequiredView(source, R.id.index2, "field 'linIndex2'");
    target.linIndex2 = finder.castView(view, R.id.index2, "field 'linIndex2'");
    view = finder.findRequiredView(source, R.id.index3, "field 'linIndex3'");
    target.linIndex3 = finder.castView(view, R.id.index3, "field 'linIndex3'");
    view = finder.findRequiredView(source, R.id.index4, "field 'linIndex4'");
    target.linIndex4 = finder.castView(view, R.id.index4, "field 'linIndex4'");
    view = finder.findRequiredView(source, R.id.index5, "field 'linIndex5'");
    target.linIndex5 = finder.castView(view, R.id.index5, "field 'linIndex5'");
    view = finder.findRequiredView(source, R.id.index6, "field 'linIndex6'");
    target.linIndex6 = finder.castView(view, R.id.index6, "field 'linIndex6'");
    view = finder.findRequiredView(source, R.id.review_recommend_module, "field 'reviewRecommendModule'");
    target.reviewRecommendModule = finder.castView(view, R.id.review_recommend_module, "field 'reviewRecommendModule'");
    view = finder.findRequiredView(source, R.id.review_toStrengthen, "field 'reviewToStrengthen'");
    target.reviewToStrengthen = finder.castView(view, R.id.review_toStrengthen, "field 'reviewToStrengthen'");
    // The id review_statistic goes into reviewChapterModule, which is declared as a ChapterModule;
    // any other view type under that id would fail in castView.
    view = finder.findRequiredView(source, R.id.review_statistic, "field 'reviewChapterModule'");
    target.reviewChapterModule = finder.castView(view, R.id.review_statistic, "field 'reviewChapterModule'");
    view = finder.findRequiredView(source, R.id.user_data_title1, "field 'userDataTitle1'");
    target.userDataTitle1 = finder.castView(view, R.id.user_data_title1, "field 'userDataTitle1'");
    view = finder.findRequiredView(source, R.id.user_data_title2, "field 'userDataTitle2'");
    target.userDataTitle2 = finder.castView(view, R.id.user_data_title2, "field 'userDataTitle2'");
    view = finder.findRequiredView(source, R.id.chapter_module_layout, "field 'chapterModuleLayout'");
    target.chapterModuleLayout = finder.castView(view, R.id.chapter_module_layout, "field 'chapterModuleLayout'");
  }

  @Override public void unbind(T target) {
    // Runs through ButterKnife.unbind in the fragment's onDestroyView, so these fields stay null
    // from that point until the next bind.
    target.linIndex1 = null;
    target.linIndex2 = null;
    target.linIndex3 = null;
    target.linIndex4 = null;
    target.linIndex5 = null;
    target.linIndex6 = null;
    target.reviewRecommendModule = null;
    target.reviewToStrengthen = null;
    target.reviewChapterModule = null;
    target.userDataTitle1 = null;
    target.userDataTitle2 = null;
    target.chapterModuleLayout = null;
  }
}
