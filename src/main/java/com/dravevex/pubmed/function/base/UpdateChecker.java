/*
 * Asks the server whether a newer release exists, reports the answer through a BaseView, and later
 * starts the download service on request. Only a status "200" response stores the file URL, so
 * startUpdateService is meant to follow a successful checkUpdate. A null body, another status or a
 * failed request all call continueWithoutUpdate. With no network, the checker instead shows a
 * message and opens login.
 */
package com.dravevex.pubmed.function.base;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.dravevex.pubmed.api.ApiClient;
import com.dravevex.pubmed.api.response.BaseResp;
import com.dravevex.pubmed.api.response.UpdateResp;
import com.dravevex.pubmed.function.application.MyApplication;
import com.dravevex.pubmed.function.update.UpdateService;
import com.dravevex.pubmed.model.Constant;
import com.dravevex.pubmed.util.AppInfo;

public class UpdateChecker {
    private Context context;
    private BaseView view;
    /**
     * Null until a status "200" response arrives; startUpdateService passes whatever it holds.
     */
    private String fileUrl;

    UpdateChecker(BaseView v) {
        // The service is started from the application context, so the checker holds no activity
        // Context apart from the view.
        context = MyApplication.getAppContext();
        view = v;
    }

    public void checkUpdate() {
        // A network type of 0 skips the request entirely.
        if (ApiClient.getNetworkType() == 0) {
            view.showMessage("网络未连接，请检查您的手机网络状态");
            view.openLogin();
        } else {
            // enqueue runs the request asynchronously, and Retrofit on Android delivers the
            // callbacks on the main thread, so they may touch the view.
            ApiClient.createManagerApi().checkRelease(Constant.ANDROID, AppInfo.getVersionName(), "math_pubmed").enqueue(new Callback<BaseResp<UpdateResp>>() {
                @Override
                public void onResponse(Call<BaseResp<UpdateResp>> call, Response<BaseResp<UpdateResp>> response) {
                    if (response.body() == null) {
                        Log.d("response.body = null", "onSuc: " + call.request().url().toString());
                        view.continueWithoutUpdate();
                        return;
                    }
                    // The status code is compared as a string, and only "200" leads to the update
                    // dialog.
                    switch (response.body().getStatus_code()) {
                        case "200":
                            fileUrl = response.body().getData().getFile();
                            view.showUpdateDialog(response.body().getData().getUpdate_msg(),
                                    response.body().getData().getForce_update(),
                                    response.body().getData().getVersion(),
                                    AppInfo.getVersionName());
                            break;
                        default:
                            view.continueWithoutUpdate();
                            break;
                    }
                }

                @Override
                public void onFailure(Call<BaseResp<UpdateResp>> call, Throwable t) {
                    view.continueWithoutUpdate();
                }
            });
        }
    }

    public void startUpdateService() {
        Intent intent = new Intent(context, UpdateService.class);
        intent.putExtra(UpdateService.updateUrlKey, fileUrl);
        context.startService(intent);
    }
}
