/*
 * Sends an error text and the stored uuid to the manager API and ignores both the answer and any
 * failure.
 */
package com.dravevex.pubmed.util;

import com.dravevex.pubmed.api.ApiClient;
import com.dravevex.pubmed.api.response.BaseResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 上报空响应体，不处理结果
 */
public class CrashReporter {

    public static void reportNullPointer(String errorLog) {
        ApiClient.createManagerApi()
                .reportException(errorLog, SharedPrefs.getString("uuid"))
                .enqueue(new Callback<BaseResp>() {
                    @Override
                    public void onResponse(Call<BaseResp> call, Response<BaseResp> response) {}

                    @Override
                    public void onFailure(Call<BaseResp> call, Throwable t) {}
                });
    }
}
