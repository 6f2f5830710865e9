/*
 * Carries one boolean flag with a getter and setter; if never set it reads false, Java's default.
 */
package com.dravevex.pubmed.api.response;

/**
 * 收藏状态
 */

public class CollectStatusResp {
    private boolean is_collect;

    public boolean isIs_collect() {
        return is_collect;
    }

    public void setIs_collect(boolean is_collect) {
        this.is_collect = is_collect;
    }
}
