/*
 * Wraps one exercise record: the outer object holds a single ExerciseBean reference, and that bean
 * holds a four-option SelectionBean, up to three QuestionBean sub-questions and a flat key list.
 * Data moves only through setters and getters, and no method reads another field or checks that
 * the parts agree. A caller reaches option text with getExercise().getSelection().getCase_a(), and
 * each step returns null if that part was never set.
 */
package com.dravevex.pubmed.api.response;

import java.util.List;

public class CollectDetailResp {
    private ExerciseBean exercise;

    public ExerciseBean getExercise() {
        return exercise;
    }

    public void setExercise(ExerciseBean exercise) {
        this.exercise = exercise;
    }

    /**
     * The fields below follow the keys in the comment block, plus keys, which that block does not
     * list.
     */
    public static class ExerciseBean {
        /**
         * type : single/diagnosis
         * selection : {"case_a":"选项内容A","case_b":"选项内容B","case_c":"选项内容C","case_d":"选项内容D"}
         * exercise_number : 20180328001
         * title : 一个男人……
         * review : 答案关键词解析
         * question_1 : {"title":"第一问","keys":["xx","xx","xx"]}
         * question_2 : {"title":"第二问","keys":["xx","xx","xx"]}
         * question_3 : {"title":"第三问","keys":["xx","xx","xx"]}
         * questions : 5
         */

        private String type;//single/diagnosis
        private SelectionBean selection;
        private String exercise_number;
        private String title;
        private String review;
        /**
         * The three sub-question slots are separate fields rather than a list, so a fourth would
         * need a new field and accessors. Any slot left unset stays null.
         */
        private QuestionBean question_1;
        private QuestionBean question_2;
        private QuestionBean question_3;
        /**
         * This count is stored apart from the question_1 to question_3 slots. No code here
         * compares it with how many slots are filled, so a value of 5 beside three slots is
         * accepted as is.
         */
        private int questions;
        /**
         * This top-level key list is distinct from the per-question keys inside each QuestionBean.
         * The getter returns the stored list itself, so changes made through it are seen by later
         * getKeys calls.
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
         * Has the same four option fields as the other SelectionBean classes, but it is nested
         * here, so it is not interchangeable with them.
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
         * Pairs one sub-question title with its list of keys. It has no error field, unlike the
         * QuestionBean nested in MistakeDetailResp.
         */
        public static class QuestionBean {
            /**
             * title : 第一问
             * keys : ["xx","xx","xx"]
             */

            private String title;
            private List<String> keys;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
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
