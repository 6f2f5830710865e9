/*
 * Display contract for the presenter: showContent receives the finished HTML page.
 */
package com.dravevex.pubmed.function.exercise;

import com.dravevex.pubmed.function.base.BaseView;

public interface PracticeListView extends BaseView {
    void showContent(String content);
}
