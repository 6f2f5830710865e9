package com.dravevex.pubmed.api.response;

/**
 * The number of exercises in the mistake set or the collection.
 */
public class QuantityResp {
    private int quantity;

    /**
     * A primitive, so it is 0 rather than null when nothing is counted.
     */
    public int getQuantity() {
        return quantity;
    }
}
