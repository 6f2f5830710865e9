package com.dravevex.pubmed.api.response;

import java.util.List;

/**
 * The practice history, with entries of the same date next to each other. The list may be null.
 */
public class HistoryResp {
    private List<HistoryBean> history;

    /**
     * Null is possible, so callers must check before iterating.
     */
    public List<HistoryBean> getHistory() {
        return history;
    }

    /**
     * One finished practice.
     */
    public static class HistoryBean {
        /**
         * date : 2018-04-10
         * module_id : 10175
         * practice_id : 33
         * type : 1
         */

        private String date;
        private int module_id;
        private int practice_id;
        private int type;

        /**
         * Entries with the same date sit next to each other, so one pass comparing each entry with
         * its neighbour groups them.
         */
        public String getDate() {
            return date;
        }

        public int getModule_id() {
            return module_id;
        }

        public int getPractice_id() {
            return practice_id;
        }

        public int getType() {
            return type;
        }
    }
}
