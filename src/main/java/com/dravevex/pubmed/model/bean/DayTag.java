package com.dravevex.pubmed.model.bean;

/**
 * A label shown on one day of the time table; date is yyyy-MM-dd.
 */
public class DayTag {
    private String tag;
    private String date;

    /**
     * date must be yyyy-MM-dd to match the day it labels.
     */
    public DayTag(String tag, String date) {
        this.tag = tag;
        this.date = date;
    }

    public String getTag() {
        return tag;
    }

    public String getDate() {
        return date;
    }
}
