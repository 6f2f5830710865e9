/*
 * Fetches the signed-in user's profile with the stored token, saves it through User.saveUserInfo
 * and then tells the view it has loaded. A retry repeats the whole fetch, while errors are
 * ignored, so the view hears nothing when it fails. Each call creates a new API client instead of
 * keeping one.
 */
package com.dravevex.pubmed.function.user;

import retrofit2.Response;

import com.dravevex.pubmed.api.ApiClient;
import com.dravevex.pubmed.api.BaseCallback;
import com.dravevex.pubmed.api.PubmedApi;
import com.dravevex.pubmed.api.response.BaseResp;
import com.dravevex.pubmed.model.bean.User;
import com.dravevex.pubmed.util.AuthManager;

class UserInfoPresenter {

    private UserInfoView view;

    UserInfoPresenter(UserInfoView view) {
        this.view = view;
    }

    void fetchUserInfo() {
        PubmedApi api = ApiClient.createPubmedApi();
        api.getUserInformation(AuthManager.getToken()).enqueue(new BaseCallback<BaseResp<User>>() {
            @Override
            public void onSuccess(Response<BaseResp<User>> response) {
                User.saveUserInfo(response.body().getData());
                // The user is saved before this callback, so the view can read the stored data.
                view.onUserInfoLoaded();
            }

            @Override
            public void retry() {
                fetchUserInfo();
            }

            @Override
            public void onError(String message) {

            }
        });
    }
}
