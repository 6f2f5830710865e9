/*
 * Carries one practice id as an int, which is 0 until set, with a getter and setter.
 */
package com.dravevex.pubmed.api.response;

public class PracticeIdResp {
    private int practice_id;

    public int getPractice_id() {
        return practice_id;
    }

    public void setPractice_id(int practice_id) {
        this.practice_id = practice_id;
    }
}
