/*
 * Callbacks the exercise screen implements so that AnswerPresenter can push exercise HTML, answer
 * results, solutions, collection state and finish or error states to the UI. The presenter's
 * loading and message calls come from BaseView.
 */
package com.dravevex.pubmed.function.exercise;

import com.dravevex.pubmed.api.response.AnswerResp;
import com.dravevex.pubmed.api.response.ExerciseResp;
import com.dravevex.pubmed.function.base.BaseView;

interface AnswerView extends BaseView{
    void showSelectionResult(AnswerResp.SelectionBean selection);
    void showExercise(String title, String s, ExerciseResp.ExerciseBean.SelectionBean selection, int remainNumber);
    void updateMarkButtons(boolean updateTo, boolean refresh);
    void showWrongAnswer(String error_point);
    void showSolutions(String s, String review);
    void showError(String s);
    void showSuccess();
    void showPracticeOver();
    void showRightAnswer();
}
