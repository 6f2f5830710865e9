/*
 * Holds a question title, a four-option SelectionBean, a review text, a key list and an
 * error_point text, each with a plain getter and setter. The accessors are grouped in a different
 * order from the fields, but each pair touches only its own field.
 */
package com.dravevex.pubmed.api.response;

import java.util.List;

public class DetailResp {
    private String question_title;
    private SelectionBean selection;
    private String review;
    /**
     * The getter hands back the stored list reference, so a caller that edits it edits this
     * object's list. The field is null until set.
     */
    private List<String> keys;
    private String error_point;

    public String getQuestion_title() {
        return question_title;
    }

    public void setQuestion_title(String question_title) {
        this.question_title = question_title;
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

    public String getReview() {
        return review;
    }

    public void setReview(String review) {
        this.review = review;
    }

    public List<String> getKeys() {
        return keys;
    }

    public void setKeys(List<String> keys) {
        this.keys = keys;
    }

    /**
     * This option holder belongs to this response type only. It has the same field names as the
     * top-level SelectionBean but is a different class.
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
