package com.dravevex.pubmed.api.response;

import java.util.List;

/**
 * The list of pubmed servers. The first url becomes the base address of the pubmed api.
 */
public class PubmedListResp {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One server: its base url (ending in "/") and its name.
     */
    public static class ListBean {
        private String url;
        private String name;

        /**
         * Ends in "/", which a Retrofit base url requires before relative paths are resolved
         * against it.
         */
        public String getUrl() {
            return url;
        }

        public String getName() {
            return name;
        }
    }
}
