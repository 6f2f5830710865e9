package com.dravevex.pubmed.api.response;

import java.util.List;

/**
 * One page of the mistake set or the collection.
 */
public class ReviewListResp {
    private List<ExercisesEntity> exercises;

    /**
     * Holds one page only, so showing the whole set takes further page requests.
     */
    public List<ExercisesEntity> getExercises() {
        return exercises;
    }

    /**
     * One exercise of the set; question is the number of the sub-question.
     */
    public static class ExercisesEntity {
        private String exercise_number;
        private String title;
        /**
         * Together with exercise_number, it tells apart entries of one exercise with several
         * sub-questions.
         */
        private int question;

        public String getExercise_number() {
            return exercise_number;
        }

        public String getTitle() {
            return title;
        }

        public int getQuestion() {
            return question;
        }
    }
}
