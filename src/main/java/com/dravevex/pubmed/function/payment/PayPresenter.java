/*
 * Loads the product list and creates Alipay orders through the API and reports the results to a
 * PayView. Each request first checks the network type, then shows loading. On success it hides
 * loading and passes the unwrapped data to showProducts or onOrderInfo. retry repeats the same
 * request, and onError only hides loading.
 */
package com.dravevex.pubmed.function.payment;

import retrofit2.Response;

import com.dravevex.pubmed.util.AuthManager;
import com.dravevex.pubmed.api.ApiClient;
import com.dravevex.pubmed.api.BaseCallback;
import com.dravevex.pubmed.api.response.BaseResp;
import com.dravevex.pubmed.api.response.OrderInfoResp;
import com.dravevex.pubmed.api.response.ProductResp;

class PayPresenter {

    private PayView view;

    PayPresenter(PayView view) {

        this.view = view;
    }

    void loadProducts() {

        // A network type of 0 is treated as offline, and no request is made.
        if (ApiClient.getNetworkType() == 0) {
            view.showMessage("网络未连接，请检查您的手机网络状态");
        } else {
            view.showLoading();
            ApiClient.createPubmedApi().getProductList(AuthManager.getToken()).enqueue(new BaseCallback<BaseResp<ProductResp>>() {
                @Override
                public void onSuccess(Response<BaseResp<ProductResp>> response) {
                    view.hideLoading();

                    view.showProducts(response.body().getData().getList());
                }

                @Override
                public void retry() {
                    view.hideLoading();
                    // Calling loadProducts again re-checks the network and shows loading anew.
                    loadProducts();
                }

                @Override
                public void onError(String errorMsg) {
                    view.hideLoading();
                }
            });
        }
    }


    void createOrder(final int productId) {

        if (ApiClient.getNetworkType() == 0) {
            view.showMessage("网络未连接，请检查您的手机网络状态");
        } else {
            view.showLoading();
            // The product id is sent as a string along with the token from AuthManager.
            ApiClient.createPayApi().createAlipayOrder(AuthManager.getToken(), String.valueOf(productId)).enqueue(new BaseCallback<BaseResp<OrderInfoResp>>() {
                @Override
                public void onSuccess(Response<BaseResp<OrderInfoResp>> response) {
                    view.hideLoading();

                    view.onOrderInfo(response.body().getData().getOrderInfo());
                }

                @Override
                public void retry() {
                    view.hideLoading();
                    // productId is final so the retry re-sends the same id.
                    createOrder(productId);
                }

                @Override
                public void onError(String errorMsg) {
                    view.hideLoading();
                }
            });
        }
    }

}
