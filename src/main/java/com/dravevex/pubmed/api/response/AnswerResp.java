/*
 * Holds four strings and one nested object with four option texts, each reached only through its
 * own getter and setter. Nothing is computed or validated here. Every setter stores its argument
 * as given, including null, and every getter returns the stored reference.
 */
package com.dravevex.pubmed.api.response;

public class AnswerResp {
    private String result;
    private SelectionBean selection;
    private String message;
    private String review;
    /**
     * The snake_case name is kept as is, and getError_point and setError_point follow it, so
     * renaming the field means renaming both accessors.
     */
    private String error_point;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public SelectionBean getSelection() {
        return selection;
    }

    public void setSelection(SelectionBean selection) {
        this.selection = selection;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getReview() {
        return review;
    }

    public void setReview(String review) {
        this.review = review;
    }

    public String getError_point() {
        return error_point;
    }

    public void setError_point(String error_point) {
        this.error_point = error_point;
    }

    /**
     * This is a static nested class, so it can be created without an AnswerResp instance. It is a
     * separate type from the top-level SelectionBean and from the same-named classes nested in the
     * other responses.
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
