/*
 * Wraps one exercise record in an ExerciseBean. The bean holds a four-option SelectionBean, three
 * fixed sub-question slots, a key list, an error_point text at both the exercise and the
 * sub-question level, and a text flag. The outer class only stores the bean reference, and every
 * nested accessor reads or writes its own field, with nothing derived. Callers chain getExercise()
 * and the bean getters, and must check each step for null because object fields start unset.
 */
package com.dravevex.pubmed.api.response;

import java.util.List;

public class MistakeDetailResp {
    private ExerciseBean exercise;

    public ExerciseBean getExercise() {
        return exercise;
    }

    public void setExercise(ExerciseBean exercise) {
        this.exercise = exercise;
    }

    /**
     * This bean carries more than the keys in the comment block: title and keys are also fields
     * here.
     */
    public static class ExerciseBean {
        /**
         * type : 1
         * selection : {"case_a":"选项内容A","case_b":"选项内容B","case_c":"选项内容C","case_d":"选项内容D"}
         * exercise_number : 20180328001
         * review : 答案关键词解析
         * is_collect : true/false
         * question_1 : {"title":"第一问","keys":["xx","xx","xx"]}
         * question_2 : {"title":"第二问","keys":["xx","xx","xx"]}
         * question_3 : {"title":"第三问","keys":["xx","xx","xx"]}
         * error_point : 错误知识点
         * questions : 5
         */

        private String type;
        private SelectionBean selection;
        private String exercise_number;
        private String review;
        /**
         * Held as a String, not a boolean, so the value is whatever text was stored and callers
         * must compare it as text.
         */
        private String is_collect;
        /**
         * Sub-questions are three named slots rather than a list. A slot that was not set stays
         * null, so callers should check each one before reading its title or keys.
         */
        private QuestionBean question_1;
        private QuestionBean question_2;
        private QuestionBean question_3;
        /**
         * This is the exercise-level error text. Each QuestionBean also has its own error_point,
         * and nothing here keeps the two in step.
         */
        private String error_point;
        private String title;
        /**
         * A separate int count. Nothing ties it to how many of the three slots are filled, so the
         * sample value 5 beside three slots is stored as is.
         */
        private int questions;

        /**
         * These exercise-level keys are separate from each QuestionBean's list. getKeys returns
         * the stored list itself, not a copy.
         */
        private List<String> keys;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getError_point() {
            return error_point;
        }

        public void setError_point(String error_point) {
            this.error_point = error_point;
        }

        public SelectionBean getSelection() {
            return selection;
        }

        public void setSelection(SelectionBean selection) {
            this.selection = selection;
        }

        public String getExercise_number() {
            return exercise_number;
        }

        public void setExercise_number(String exercise_number) {
            this.exercise_number = exercise_number;
        }

        public String getReview() {
            return review;
        }

        public void setReview(String review) {
            this.review = review;
        }

        public String getIs_collect() {
            return is_collect;
        }

        public void setIs_collect(String is_collect) {
            this.is_collect = is_collect;
        }

        public QuestionBean getQuestion_1() {
            return question_1;
        }

        public void setQuestion_1(QuestionBean question_1) {
            this.question_1 = question_1;
        }

        public QuestionBean getQuestion_2() {
            return question_2;
        }

        public void setQuestion_2(QuestionBean question_2) {
            this.question_2 = question_2;
        }

        public QuestionBean getQuestion_3() {
            return question_3;
        }

        public void setQuestion_3(QuestionBean question_3) {
            this.question_3 = question_3;
        }

        public int getQuestions() {
            return questions;
        }

        public void setQuestions(int questions) {
            this.questions = questions;
        }

        public List<String> getKeys() {
            return keys;
        }

        public void setKeys(List<String> keys) {
            this.keys = keys;
        }

        /**
         * This option holder is nested in this ExerciseBean. It has the same four fields as the
         * other SelectionBean classes but is not assignable to them.
         */
        public static class SelectionBean {
            /**
             * case_a : 选项内容A
             * case_b : 选项内容B
             * case_c : 选项内容C
             * case_d : 选项内容D
             */

            private String case_a;
            private String case_b;
            private String case_c;
            private String case_d;

            public String getCase_a() {
                return case_a;
            }

            public void setCase_a(String case_a) {
                this.case_a = case_a;
            }

            public String getCase_b() {
                return case_b;
            }

            public void setCase_b(String case_b) {
                this.case_b = case_b;
            }

            public String getCase_c() {
                return case_c;
            }

            public void setCase_c(String case_c) {
                this.case_c = case_c;
            }

            public String getCase_d() {
                return case_d;
            }

            public void setCase_d(String case_d) {
                this.case_d = case_d;
            }
        }

        /**
         * Differs from CollectDetailResp's QuestionBean by the extra error_point field, so the two
         * classes are not interchangeable.
         */
        public static class QuestionBean {
            /**
             * title : 第一问
             * keys : ["xx","xx","xx"]
             * error_point : 错误知识点
             */

            private String title;
            /**
             * This per-sub-question error text is set independently of the exercise-level
             * error_point above.
             */
            private String error_point;
            private List<String> keys;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getError_point() {
                return error_point;
            }

            public void setError_point(String error_point) {
                this.error_point = error_point;
            }

            public List<String> getKeys() {
                return keys;
            }

            public void setKeys(List<String> keys) {
                this.keys = keys;
            }
        }
    }
}
