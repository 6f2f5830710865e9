/*
 * Saves the user's current or target university on the server. On success it mirrors the choice in
 * SharedPrefs before telling the view. The type argument picks both the endpoint and the
 * preference key.
 */
package com.dravevex.pubmed.function.login;

import com.dravevex.pubmed.api.ApiClient;
import com.dravevex.pubmed.api.BaseCallback;
import com.dravevex.pubmed.api.PubmedApi;
import com.dravevex.pubmed.api.response.BaseResp;
import com.dravevex.pubmed.util.AuthManager;
import com.dravevex.pubmed.util.SharedPrefs;

class UniversityPresenter {

    private PubmedApi apiService;
    private UniversityView view;

    UniversityPresenter(UniversityView view) {
        this.view = view;
        // Created once and reused for every selection. The token is read each time a request is
        // built.
        this.apiService = ApiClient.createPubmedApi();
    }

    void selectUniversity(final int type, final String university) {
        // network type 0: no network connection
        if (ApiClient.getNetworkType() == 0) {
            view.showMessage("网络未连接，请检查您的手机网络状态");
        } else {

            retrofit2.Call<BaseResp> task;
            // type 0 selects the current university and any other value the target. For example,
            // type 1 calls updateTargetUniversity and, on success, stores the name under
            // target_university.
            if (type == 0) {
                task = apiService.updateUniversity(AuthManager.getToken(), university);
            } else {
                task = apiService.updateTargetUniversity(AuthManager.getToken(), university);
            }

            view.showLoading();
            task.enqueue(new BaseCallback<BaseResp>() {
                @Override
                public void onSuccess(retrofit2.Response<BaseResp> response) {
                    view.hideLoading();
                    if (type == 0) {
                        SharedPrefs.put("university", university);
                    } else {
                        SharedPrefs.put("target_university", university);
                    }
                    view.onUniversitySelected();
                }

                @Override
                public void retry() {
                    // Loading is hidden before calling selectUniversity again, because that call
                    // shows it again after its network check.
                    view.hideLoading();
                    selectUniversity(type, university);
                }

                @Override
                public void onError(String err) {
                    view.hideLoading();
                }
            });
        }
    }
}
