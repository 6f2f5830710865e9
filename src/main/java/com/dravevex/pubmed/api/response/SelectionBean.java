/*
 * Holds four option strings, each with a getter and setter. It is a standalone class, distinct
 * from the nested SelectionBean types in the other responses, so values move between them only by
 * copying each field.
 */
package com.dravevex.pubmed.api.response;

public class SelectionBean {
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
