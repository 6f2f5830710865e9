/*
 * Wraps a single ExerciseBean that holds a title and a question title, a four-option
 * SelectionBean, three int counters and a type string. The outer class only holds the reference.
 * Callers go through getExercise() and then the bean's accessors, and get null at the first part
 * that was never set.
 */
package com.dravevex.pubmed.api.response;

public class ExerciseResp {

    private ExerciseBean exercise;

    public ExerciseBean getExercise() {
        return exercise;
    }

    public void setExercise(ExerciseBean exercise) {
        this.exercise = exercise;
    }

    /**
     * The field order differs from the accessor order below, but each accessor pair still reads
     * and writes only its own field.
     */
    public static class ExerciseBean {
        /**
         * title : 标题内容
         * selection : {"case_a":"A选项具体内容","case_b":"B选项具体内容","case_c":"C选项具体内容","case_d":"D选项具体内容"}
         * exercise_number : 20180301001
         * current_question : 2
         * question_title : 问题的标题
         * questions : 5
         * remain_number : 3
         * exercise_type : single/diagnosis
         */
        private String title;
        private SelectionBean selection;
        private String exercise_number;
        /**
         * current_question, questions and remain_number are independent ints. None of the setters
         * relates them, so the bean accepts any mix as readily as the sample 2, 5 and 3.
         */
        private int current_question;
        private String question_title;
        private int questions;
        /**
         * Defaults to 0 when never set, which cannot be told apart from a real count of zero.
         */
        private int remain_number;
        /**
         * This is plain text, not an enum, so any value is stored as given and comparisons must
         * match the string exactly.
         */
        private String exercise_type; //single/diagnosis

        public int getRemain_number() {
            return remain_number;
        }

        public void setRemain_number(int remain_number) {
            this.remain_number = remain_number;
        }

        public String getExercise_type() {
            return exercise_type;
        }

        public void setExercise_type(String exercise_type) {
            this.exercise_type = exercise_type;
        }

        public String getExercise_number() {
            return exercise_number;
        }

        public void setExercise_number(String exercise_number) {
            this.exercise_number = exercise_number;
        }

        public SelectionBean getSelection() {
            return selection;
        }

        public void setSelection(SelectionBean selection) {
            this.selection = selection;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getQuestions() {
            return questions;
        }

        public void setQuestions(int questions) {
            this.questions = questions;
        }

        public int getCurrent_question() {
            return current_question;
        }

        public void setCurrent_question(int current_question) {
            this.current_question = current_question;
        }

        public String getQuestion_title() {
            return question_title;
        }

        public void setQuestion_title(String question_title) {
            this.question_title = question_title;
        }

        /**
         * This option holder is scoped to this ExerciseBean. It is a separate class from the other
         * SelectionBean types that have the same four fields.
         */
        public static class SelectionBean {
            /**
             * case_a : A选项具体内容
             * case_b : B选项具体内容
             * case_c : C选项具体内容
             * case_d : D选项具体内容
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
    }
}
