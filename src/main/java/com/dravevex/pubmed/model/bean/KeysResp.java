package com.dravevex.pubmed.model.bean;

import java.util.List;

/**
 * The solutions (HTML) and the review of the current exercise.
 */
public class KeysResp {
    /**
     * There is no setter or constructor. Both fields come only from deserialisation and stay null
     * when absent.
     */
    private List<String> keys;
    private String review;

    public List<String> getKeys() {
        return keys;
    }

    public String getReview() {
        return review;
    }
}
