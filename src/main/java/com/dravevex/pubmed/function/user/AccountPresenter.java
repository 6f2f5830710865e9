/*
 * Drives the account screen by uploading the cropped avatar, checking for a newer release and
 * logging out. Network actions first check ApiClient.getNetworkType, and a value of 0 stops the
 * action before any request is built. Results come back through asynchronous callbacks, which
 * either write to SharedPrefs or hand data to the AccountView. The updateRetried flag is the only
 * state kept between calls, and it limits the update check to one extra attempt.
 */
package com.dravevex.pubmed.function.user;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import android.content.Context;
import android.content.Intent;

import retrofit2.Response;

import com.dravevex.pubmed.api.ApiClient;
import com.dravevex.pubmed.api.BaseCallback;
import com.dravevex.pubmed.api.PubmedApi;
import com.dravevex.pubmed.api.response.BaseResp;
import com.dravevex.pubmed.api.response.SendAvatarResp;
import com.dravevex.pubmed.api.response.UpdateResp;
import com.dravevex.pubmed.function.login.LoginActivity;
import com.dravevex.pubmed.model.Constant;
import com.dravevex.pubmed.model.Realm.RealmUtil;
import com.dravevex.pubmed.model.bean.User;
import com.dravevex.pubmed.util.AppFiles;
import com.dravevex.pubmed.util.AppInfo;
import com.dravevex.pubmed.util.AuthManager;
import com.dravevex.pubmed.util.SharedPrefs;

import java.io.File;

/**
 * Account Presenter
 */
class AccountPresenter {

    private AccountView view;
    private PubmedApi api;
    /**
     * Set on the first failed update check and never reset in this class, so one presenter makes
     * at most one repeat attempt for its whole life.
     */
    private boolean updateRetried;

    AccountPresenter(AccountView view) {
        this.view = view;
        api = ApiClient.createPubmedApi();
    }

    void uploadAvatar() {
        if (ApiClient.getNetworkType() == 0) {
            view.showToast("网络未连接，请检查您的手机网络状态");
            return;
        }
        // The crop result is read from the app directory under the name UserFragment defines, and
        // it must exist by the time the request body is sent.
        File file = new File(AppFiles.getDir(), UserFragment.avatarCropFile);
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
        // The token travels as its own plain-text multipart part, next to the file part.
        RequestBody tokenBody = RequestBody.create(MediaType.parse("text/plain"), AuthManager.getToken());
        view.showLoading();
        // Every callback path calls hideLoading first, so the indicator shown above is always
        // dismissed; retry then starts a fresh upload that shows it again.
        api.uploadAvatar(tokenBody, filePart).enqueue(new BaseCallback<BaseResp<SendAvatarResp>>() {
            @Override
            public void onSuccess(Response<BaseResp<SendAvatarResp>> response) {
                view.hideLoading();
                // The avatar value the server returns is stored under the key avatar, and the view
                // is not notified.
                SharedPrefs.put("avatar", response.body().getData().getAvatar());
            }

            @Override
            public void retry() {
                view.hideLoading();
                uploadAvatar();
            }

            @Override
            public void onError(String message) {
                view.hideLoading();
                view.showToast("上传图片失败，请重试");
            }
        });
    }

    void checkUpdate() {
        if (ApiClient.getNetworkType() == 0) {
            return;
        }
        // A failure calls checkUpdate again once; a second failure gives up.
        ApiClient.createManagerApi().checkRelease(Constant.ANDROID, AppInfo.getVersionName(), "math_pubmed").enqueue(new retrofit2.Callback<BaseResp<UpdateResp>>() {
            @Override
            public void onResponse(retrofit2.Call<BaseResp<UpdateResp>> call, Response<BaseResp<UpdateResp>> response) {
                // A null body shows nothing, and so do status 201 and any other code apart from
                // 200.
                if (response.body() != null) {
                    switch (response.body().getStatus_code()) {
                        case "200":
                            view.showUpdate(response.body().getData().getUpdate_msg(), response.body().getData().getFile());
                            break;
                        case "201":
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<BaseResp<UpdateResp>> call, Throwable t) {
                if (!updateRetried) {
                    updateRetried = true;
                    checkUpdate();
                }
            }
        });
    }

    /**
     * Clears the Realm data, the stored user info, the saved schedule and both tokens before
     * opening login, so the next screen starts signed out.
     */
    void logout(Context context) {
        RealmUtil.clearData();
        User.deleteUserInfo();
        SharedPrefs.remove("scheduleString");
        SharedPrefs.remove("token");
        SharedPrefs.remove("refresh_token");
        // redirect login
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK is needed because the passed context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
