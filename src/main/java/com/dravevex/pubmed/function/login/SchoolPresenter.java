package com.dravevex.pubmed.function.login;

import com.dravevex.pubmed.api.ApiClient;
import com.dravevex.pubmed.api.BaseCallback;
import com.dravevex.pubmed.api.PubmedApi;
import com.dravevex.pubmed.api.response.BaseResp;
import com.dravevex.pubmed.util.AuthManager;

/**
 * Sends the user's math range and university choices for the current token.
 */
class SchoolPresenter {

    private PubmedApi apiService;
    private SchoolView view;

    SchoolPresenter(SchoolView view) {
        this.view = view;
        this.apiService = ApiClient.createPubmedApi();
    }

    /**
     * Despite the name, page is sent as the math range value through updateMathRange.
     */
    void loadSchoolsByPage(final int page) {
        // network type 0: no network connection
        if (ApiClient.getNetworkType() == 0) {
            view.showMessage("网络未连接，请检查您的手机网络状态");
        } else {
            apiService.updateMathRange(AuthManager.getToken(), page)
                    .enqueue(new BaseCallback<BaseResp>() {
                        @Override
                        public void onSuccess(retrofit2.Response<BaseResp> response) {
                            view.onSchoolSelected();
                        }

                        @Override
                        public void retry() {
                            loadSchoolsByPage(page);
                        }

                        @Override
                        public void onError(String err) {
                            view.hideLoading();
                        }
                    });
        }
    }

    void loadByProvince(String province){
        execute(apiService.updateUniversity(AuthManager.getToken(),province));
    }

    void loadByCity(String city){
        execute(apiService.updateTargetUniversity(AuthManager.getToken(),city));
    }

    /**
     * With no network the call is silently dropped. On success nothing is shown, and retry does
     * nothing.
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
