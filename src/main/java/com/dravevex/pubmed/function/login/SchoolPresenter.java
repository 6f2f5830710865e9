/*
 * Sends school and math-range choices to the server with the token from AuthManager, read at each
 * call. The PubmedApi is created once in the constructor and reused. updateMathRange reports
 * success to the view. The two university updates go through execute, which sends the request only
 * when a network is present and ignores the result, apart from hiding loading on error.
 */
package com.dravevex.pubmed.function.login;

import com.dravevex.pubmed.api.ApiClient;
import com.dravevex.pubmed.api.BaseCallback;
import com.dravevex.pubmed.api.PubmedApi;
import com.dravevex.pubmed.api.response.BaseResp;
import com.dravevex.pubmed.util.AuthManager;

class SchoolPresenter {

    private PubmedApi apiService;
    private SchoolView view;

    SchoolPresenter(SchoolView view) {
        this.view = view;
        this.apiService = ApiClient.createPubmedApi();
    }

    /**
     * Sends the math range value through updateMathRange.
     */
    void updateMathRange(final int mathRange) {
        // network type 0: no network connection
        if (ApiClient.getNetworkType() == 0) {
            view.showMessage("网络未连接，请检查您的手机网络状态");
        } else {
            // No showLoading is called here. onError still calls hideLoading, but success calls
            // onMathRangeSaved without hiding it.
            apiService.updateMathRange(AuthManager.getToken(), mathRange)
                    .enqueue(new BaseCallback<BaseResp>() {
                        @Override
                        public void onSuccess(retrofit2.Response<BaseResp> response) {
                            view.onMathRangeSaved();
                        }

                        @Override
                        public void retry() {
                            updateMathRange(mathRange);
                        }

                        @Override
                        public void onError(String err) {
                            view.hideLoading();
                        }
                    });
        }
    }

    void updateUniversity(String university){
        execute(apiService.updateUniversity(AuthManager.getToken(),university));
    }

    void updateTargetUniversity(String university){
        execute(apiService.updateTargetUniversity(AuthManager.getToken(),university));
    }

    /**
     * With no network the call is dropped without any message and is never enqueued. Success and
     * retry do nothing, so a failed request is not repeated.
     */
    private void execute(retrofit2.Call<BaseResp> call){
        if (!(ApiClient.getNetworkType() == 0)){
            call.enqueue(new BaseCallback<BaseResp>() {
                @Override
                public void onSuccess(retrofit2.Response<BaseResp> response) {

                }

                @Override
                public void retry() {

                }

                @Override
                public void onError(String err) {
                    view.hideLoading();
                }
            });
        }
    }
}
