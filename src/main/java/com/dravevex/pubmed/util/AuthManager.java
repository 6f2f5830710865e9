/*
 * Stores the token pair through SharedPrefs and renews it on request. refreshToken sends the
 * stored refresh token; on a "200" answer it saves the new pair first and then calls the caller's
 * onSuccess. Any other answer or a network failure opens the login screen instead.
 */
package com.dravevex.pubmed.util;

import android.content.Intent;

import com.dravevex.pubmed.api.ApiClient;
import com.dravevex.pubmed.api.response.BaseResp;
import com.dravevex.pubmed.api.response.TokenResp;
import com.dravevex.pubmed.function.application.MyApplication;
import com.dravevex.pubmed.function.login.LoginActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps the token pair in SharedPrefs ("token" / "refresh_token") and renews it.
 */
public class AuthManager {

    public static String getToken() {
        // Reads "" when no token has been saved yet.
        return SharedPrefs.getString("token");
    }

    public static void saveTokens(TokenResp data) {
        SharedPrefs.put("token", data.getToken());
        SharedPrefs.put("refresh_token", data.getRefresh_token());
    }

    /**
     * 用refresh_token换新的token，成功后回调；失败则要求重新登录。
     * Uses a plain Callback: a BaseCallback would answer a second "201" by refreshing again.
     */
    public static void refreshToken(final RefreshCallback callback) {
        // The refresh token is read at call time, so it is whichever one saveTokens wrote last.
        ApiClient.createPubmedApi()
                .refreshToken(SharedPrefs.getString("refresh_token"))
                .enqueue(new Callback<BaseResp<TokenResp>>() {
                    @Override
                    public void onResponse(Call<BaseResp<TokenResp>> call, Response<BaseResp<TokenResp>> response) {
                        // A null body or any status other than "200" counts as failure.
                        if (response.body() != null && "200".equals(response.body().getStatus_code())) {
                            // Saving before onSuccess lets a request retried inside the callback
                            // read the new token through getToken.
                            saveTokens(response.body().getData());
                            callback.onSuccess();
                        } else {
                            goToLogin();
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResp<TokenResp>> call, Throwable t) {
                        goToLogin();
                    }
                });
    }

    private static void goToLogin() {
        Intent intent = new Intent(MyApplication.getAppContext(), LoginActivity.class);
        // Boolean extra for the login screen to read.
        intent.putExtra("token_ex", true);
        // Needed because the activity is started from the application context, not from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getAppContext().startActivity(intent);
    }

    public interface RefreshCallback {
        void onSuccess();
    }
}
