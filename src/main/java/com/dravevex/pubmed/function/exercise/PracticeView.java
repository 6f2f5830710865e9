/*
 * Callbacks PracticePresenter uses during a practice session. showUnfinishedPractice can receive
 * null, and the loading and message methods come from BaseView.
 */
package com.dravevex.pubmed.function.exercise;

import com.dravevex.pubmed.api.response.UnFinishPracticeResp;
import com.dravevex.pubmed.function.base.BaseView;

interface PracticeView extends BaseView {
    void showScores(double score, double correctRate);

    void showModulePass(boolean isPass);

    void onPracticeRetired();

    void showPracticeId(int practiceId);

    void showUnfinishedPractice(UnFinishPracticeResp unFinishPracticeResp);
}
