package com.dravevex.pubmed.api.response;

import java.util.List;

/**
 * The exercises of one finished practice.
 */
public class HistoryExerciseListResp {
    private List<ExercisesBean> exercises;

    public List<ExercisesBean> getExercises() {
        return exercises;
    }

    /**
     * One exercise of the practice. question is the number of the sub-question, and result is 1
     * when it was answered right and 0 when wrong.
     */
    public static class ExercisesBean {
        /**
         * A string, unlike the int ids in the other responses, so compare it with equals.
         */
        private String exercise_number;
        private String title;
        private int question;
        /**
         * Only 1 and 0 have a described meaning. Other values have none.
         */
        private int result;

        public String getExercise_number() {
            return exercise_number;
        }

        public String getTitle() {
            return title;
        }

        public int getQuestion() {
            return question;
        }

        public int getResult() {
            return result;
        }
    }
}
