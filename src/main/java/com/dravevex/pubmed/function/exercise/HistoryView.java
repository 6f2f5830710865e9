/*
 * Callbacks through which HistoryPresenter hands a record's summary and exercise list to the
 * screen; showMessage comes from BaseView.
 */
package com.dravevex.pubmed.function.exercise;

import com.dravevex.pubmed.api.response.HistoryExerciseListResp;
import com.dravevex.pubmed.function.base.BaseView;

import java.util.List;

interface HistoryView extends BaseView {
    void showHistoryInfo(int practiceType, float score, float correctRate, int exerciseCount);

    void showExercises(List<HistoryExerciseListResp.ExercisesBean> exercises);
}
