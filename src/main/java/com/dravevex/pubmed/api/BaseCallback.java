/*
 * Turns Retrofit responses into three subclass hooks by reading the BaseResp status_code: "200"
 * calls onSuccess, "201" refreshes the token and then calls retry, and any other code shows a
 * mapped message if one exists, calls onError and logs the code. A response with no body is
 * reported as a null-pointer event and becomes onError(""). On transport failure, an unknown host
 * triggers a fresh server-address lookup followed by retry; any other failure calls onError, shows
 * a toast and reports to the manager server. The class keeps no reference to the original request,
 * so each subclass must re-issue its own call in retry.
 */
package com.dravevex.pubmed.api;

import retrofit2.Callback;
import retrofit2.Response;

import com.dravevex.pubmed.api.response.BaseResp;
import com.dravevex.pubmed.model.Constant;
import com.dravevex.pubmed.util.AuthManager;
import com.dravevex.pubmed.util.CrashReporter;
import com.dravevex.pubmed.util.Logger;
import com.dravevex.pubmed.view.MyToast;

public abstract class BaseCallback<T> implements Callback<T> {

    /**
     * Static, so the count and timestamps are shared by every callback in the process, not kept
     * per request.
     */
    private static int callCount = 0;
    private static long previousTimestamp = 0L;
    private static long lastTimestamp = 0L;

    @Override
    public void onResponse(retrofit2.Call<T> call, Response<T> response) {
        /**
         * 控制每秒10次频率之间
         */
        callCount += 1;
        // Every tenth response compares the current time with the time of the previous tenth; for
        // example, at 5000 ms and then 5600 ms the gap is 600, which is under 1000, so this
        // response is cancelled and neither onSuccess nor onError runs.
        if (callCount == 10) {
            callCount = 0;
            previousTimestamp = lastTimestamp;
            lastTimestamp = System.currentTimeMillis();
            if (lastTimestamp - previousTimestamp < 1000) {
                call.cancel();
                return;
            }
        }
        if (response.body() == null) {
            String errorLog = call.request().url().toString()+
                    " --> response.body() == null, response.message() == " +
                    response.message()+",token == "+ AuthManager.getToken();
            CrashReporter.reportNullPointer(errorLog);
            MyToast.makeText("小助手正在忙，请稍后再试");
            onError("");
            return;
        }
        // Assumes T is BaseResp or a subclass of it; any other T throws ClassCastException here.
        BaseResp baseResp = (BaseResp) response.body();
        switch (baseResp.getStatus_code()) {
            case "200":
                onSuccess(response);
                break;
            case "201"://禁止访问(token无效)
                // Only the refresh's success path is handled here, and retry runs after the new
                // token is in place.
                AuthManager.refreshToken(new AuthManager.RefreshCallback() {
                    @Override
                    public void onSuccess() {
                        /**
                         * token刷新后，重新原来的API调用
                         */
                        retry();
                    }
                });
                break;
            default:
                if (Constant.CODE_MSG_MAP.containsKey(baseResp.getStatus_code())) {
                    MyToast.makeText(Constant.CODE_MSG_MAP.get(baseResp.getStatus_code()));
                }
                onError(baseResp.getStatus_code());
                Logger.log(
                        "statusCode:"+ baseResp.getStatus_code(),
                        "message:"+baseResp.getMessage(),
                        "url:"+call.request().url().toString());
                break;
        }
    }

    @Override
    public void onFailure(retrofit2.Call<T> call, Throwable t) {
        // An unknown host is taken to mean the stored address is stale, so no toast or report is
        // made before the lookup.
        if (t.toString().contains(ApiClient.unknownHostException)) {
            /**重新获取服务器地址*/
            ApiClient.fetchPubmedAddress(new ApiClient.AddressCallback() {
                @Override
                public void onAddressFetched() {
                    retry();
                }
                @Override
                public void onAddressFailed() {
                    onError(t.toString());
                }
            });
        } else {
            onError(t.toString());
            ApiClient.toastErrorCode(t.toString());
            // Reports only failures other than an unknown host, with the request body and full
            // URL, for ApiClient to strip and format.
            ApiClient.reportError(call.request().body(), call.request().url().toString(), t);
        }
    }

    /**
     * 重试上一个请求
     */
    public abstract void retry();

    /** 状态码为200时调用 */
    public abstract void onSuccess(Response<T> response);
    /** 失败码 */
    public abstract void onError(String errorCode);

}
