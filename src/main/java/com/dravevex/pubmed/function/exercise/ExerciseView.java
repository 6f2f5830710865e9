/*
 * Screen callbacks the exercise presenter uses for collect state, analysis HTML and missing
 * exercises.
 */
package com.dravevex.pubmed.function.exercise;

import com.dravevex.pubmed.function.base.BaseView;

interface ExerciseView extends BaseView {

    void updateCollectState(boolean hasCollected, boolean isToastNeeded);

    void showAnalysis(String type, String html);

    void showNoExercise();
}
