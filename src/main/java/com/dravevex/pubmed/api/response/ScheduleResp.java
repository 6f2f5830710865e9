package com.dravevex.pubmed.api.response;

/**
 * The stored schedule string, URL-encoded by the server; null when there is none.
 */
public class ScheduleResp {
    private String schedule;

    /**
     * URL-decode before parsing, and handle null when nothing is stored.
     */
    public String getSchedule() {
        return schedule;
    }
}
