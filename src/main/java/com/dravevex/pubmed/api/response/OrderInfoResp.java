package com.dravevex.pubmed.api.response;

/**
 * The order string handed to the Alipay sdk.
 */
public class OrderInfoResp {
    private String orderInfo;

    /**
     * Handed on as received. Nothing here parses or changes it.
     */
    public String getOrderInfo() {
        return orderInfo;
    }
}
