package com.dravevex.pubmed.api.response;

import java.util.List;

/**
 * The products on sale.
 */
public class ProductResp {
    private List<Product> list;

    public List<Product> getList() {
        return list;
    }

    /**
     * One product: product_type is the number of months it buys.
     */
    public static class Product {
        private int product_type;
        /**
         * A float, so a price like 0.1 is held inexactly. Round before showing or comparing.
         */
        private float price;

        public int getProduct_type() {
            return product_type;
        }

        public float getPrice() {
            return price;
        }
    }
}
