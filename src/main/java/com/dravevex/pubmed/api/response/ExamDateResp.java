/*
 * Carries one date as an unparsed String; any format checking or parsing is left to the caller.
 */
package com.dravevex.pubmed.api.response;

public class ExamDateResp {
    private String entrance_date;

    public String getEntrance_date() {
        return entrance_date;
    }

    public void setEntrance_date(String entrance_date) {
        this.entrance_date = entrance_date;
    }
}
