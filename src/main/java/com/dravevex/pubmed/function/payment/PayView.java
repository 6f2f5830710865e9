/*
 * Callbacks PayPresenter uses to deliver the product list and the order string to the payment
 * screen.
 */
package com.dravevex.pubmed.function.payment;

import com.dravevex.pubmed.api.response.ProductResp;
import com.dravevex.pubmed.function.base.BaseView;

import java.util.List;

interface PayView extends BaseView {

    void showProducts(List<ProductResp.Product> products);

    void onOrderInfo(String orderInfo);
}
