/*
 * Loads the mistake count and the collection count for MaterialView. Each method shows a toast and
 * makes no request when the network type is 0. Otherwise it enqueues the request with the user's
 * token, shows the server quantity on success, shows 0 on error and starts the whole load again on
 * retry.
 */
package com.dravevex.pubmed.function.material;

import retrofit2.Response;

import com.dravevex.pubmed.api.ApiClient;
import com.dravevex.pubmed.api.BaseCallback;
import com.dravevex.pubmed.api.PubmedApi;
import com.dravevex.pubmed.api.response.BaseResp;
import com.dravevex.pubmed.api.response.QuantityResp;
import com.dravevex.pubmed.util.AuthManager;

class MaterialPresenter {
    private MaterialView view;
    /**
     * Created once in the constructor and reused for every request.
     */
    private PubmedApi api;

    MaterialPresenter(MaterialView view) {
        this.view = view;
        this.api = ApiClient.createPubmedApi();
    }

    void loadMistakeCount() {
        if (ApiClient.getNetworkType() == 0) {
            view.showToast("网络未连接，请检查您的手机网络状态");
        } else {
            api.getMistakeCount(AuthManager.getToken()).enqueue(new BaseCallback<BaseResp<QuantityResp>>() {
                @Override
                public void onSuccess(Response<BaseResp<QuantityResp>> response) {
                    view.showMistakeCount(response.body().getData().getQuantity());
                }

                @Override
                public void retry() {
                    loadMistakeCount();
                }

                @Override
                public void onError(String message) {
                    // Shows 0, which also resets the count that MaterialFragment passes to
                    // ExerciseSetActivity.
                    view.showMistakeCount(0);

                }
            });
        }
    }

    void loadCollectCount() {
        if (ApiClient.getNetworkType() == 0) {
            view.showToast("网络未连接，请检查您的手机网络状态");
        } else {
            api.getCollectionCount(AuthManager.getToken()).enqueue(new BaseCallback<BaseResp<QuantityResp>>() {
                @Override
                public void onSuccess(Response<BaseResp<QuantityResp>> response) {
                    view.showCollectCount(response.body().getData().getQuantity());
                }

                @Override
                public void retry() {
                    loadCollectCount();
                }

                @Override
                public void onError(String message) {
                    view.showCollectCount(0);
                }
            });
        }
    }
}
