/*
 * Builds Retrofit clients for three servers: a pay server and a manager server, whose base URLs
 * come from system properties with built-in fallbacks, and the main server, whose base URL is
 * stored in SharedPrefs under "pubmed_adress". All three share the same OkHttp setup, with a
 * 5-second connect timeout and a fixed User-Agent. fetchPubmedAddress asks the manager server for
 * the server list and stores the first URL, so the next createPubmedApi call targets that server.
 * The failure helpers classify a Throwable by looking for exception class names in its toString
 * text and show a toast. reportError then sends the failed request's endpoint and parameters to
 * the manager server and ignores the reply.
 */
package com.dravevex.pubmed.api;

import okhttp3.RequestBody;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import com.dravevex.pubmed.api.response.BaseResp;
import com.dravevex.pubmed.api.response.PubmedListResp;
import com.dravevex.pubmed.function.application.MyApplication;
import com.dravevex.pubmed.model.Constant;
import com.dravevex.pubmed.util.DateUtils;
import com.dravevex.pubmed.util.SharedPrefs;
import com.dravevex.pubmed.view.MyToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Holds only static members; each factory builds its own Retrofit and OkHttp client, and the
 * failure helpers share the exception-name strings declared below for substring matching.
 */
public class ApiClient {

    /**
     * 连接超时异常:手机网络不稳定；
     */
    private static String socketTimeoutException  = "java.net.SocketTimeoutException";
    /**
     * 返回请求结果的时候出错
     */
    private static String illegalStateException  = "java.lang.IllegalStateException";
    /**
     * 网络不通，手机无网络连接/服务器挂了
     */
    private static String connectException = "java.net.ConnectException";

    /**
     * 网络不通，手机无网络连接/服务器挂了
     */
    public static String unknownHostException = "java.net.UnknownHostException";

    /**
     * Builds a new client on every call, so each Api instance has its own connection pool; only
     * the connect timeout is set here, and read and write timeouts keep OkHttp's defaults.
     */
    public static OkHttpClient createHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        /**设置超时时间*/
        builder.connectTimeout(5000L, TimeUnit.MILLISECONDS);
        /**修改UA*/
        builder.addInterceptor(new Interceptor() {
            // Runs for every request made through this client, before it goes out.
            @Override
            public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();
                // header() replaces any User-Agent already present; method and body are copied
                // unchanged, so the forwarded request differs from the original only in that
                // header.
                return chain.proceed(request.newBuilder().header("User-Agent",Constant.USER_AGENT)
                        .method(request.method(),request.body()).build());
            }
        });
        return builder.build();
    }

    /**
     * The base URL is the system property pubmed.pay_address when it is set, otherwise a fixed pay
     * address; Retrofit needs it to end with '/' so the relative paths in PubmedApi resolve under
     * it.
     */
    public static PubmedApi createPayApi() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("pubmed.pay_address", "https://pay.example/pay/"))
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .client(ApiClient.createHttpClient())
                .build();
        return retrofit.create(PubmedApi.class);
    }

    /**
     * Reads the stored address on every call, so an instance created after fetchPubmedAddress
     * stores a new address targets the new server, while instances created earlier keep the old
     * base URL.
     */
    public static PubmedApi createPubmedApi() {
        String baseUrl = SharedPrefs.getString("pubmed_adress");
        // An empty stored value falls back to a built-in default host.
        if (baseUrl.equals("")) {
            baseUrl = "http://default-host.example/";
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .client(ApiClient.createHttpClient())
                .build();
        return retrofit.create(PubmedApi.class);
    }

    /**
     * Same as createPayApi but for the manager server, which fetchPubmedAddress and reportError
     * both call.
     */
    public static PubmedApi createManagerApi() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("pubmed.manager_address", "https://app-manager.example/"))
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .client(ApiClient.createHttpClient())
                .build();
        return retrofit.create(PubmedApi.class);
    }

    /**
     * Checks the error text against the class names in a fixed order, and the first match wins:
     * timeout gives toast and 1, IllegalStateException gives 2 with no toast, connect failure
     * gives toast and 3, and anything else gives the generic busy toast and 0. For example,
     * "java.net.SocketTimeoutException: timeout" returns 1, and an UnknownHostException text falls
     * through to 0.
     */
    static int toastErrorCode(String t) {
        int errorCode;
        Log.d("catchOnFailure", t);
        if (t.contains(socketTimeoutException)) {
            MyToast.makeText("网络连接超时,请检查您手机的网络状态");
            errorCode = 1;
        } else if (t.contains(illegalStateException)) {
            errorCode = 2;

        } else if (t.contains(connectException)) {
            MyToast.makeText("无法连接到服务器,请稍后再试");
            errorCode = 3;
        } else {
            MyToast.makeText("小助手正在忙，请稍后重试");
            errorCode = 0;
        }
        return errorCode;
    }

    /**
     * Uses the same matching order as toastErrorCode but returns the matched class name, or
     * "unKnow" when nothing matches; only that unmatched case shows a toast here.
     */
    private static String getExceptionName(Throwable t) {
        String exceptionName;
        String errorLog = t.toString();
        Log.d("catchOnFailure", errorLog);
        if (errorLog.contains(socketTimeoutException)) {
            exceptionName = socketTimeoutException;
        } else if (errorLog.contains(illegalStateException)) {
            exceptionName = illegalStateException;
        } else if (errorLog.contains(connectException)) {
            exceptionName = connectException;
        } else {
            MyToast.makeText("小助手正在忙，请稍后重试");
            exceptionName = "unKnow";
        }
        return exceptionName;
    }
    /**
     * 获取网络类型
     */
    public static int getNetworkType() {
        // Returns 0 when there is no active network, 2 for Wi-Fi, 1 for mobile, and 0 for any
        // other network type.
        int networkType = 0;
        ConnectivityManager manager = (ConnectivityManager) MyApplication.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no default network is connected, which is why the
        // null check follows.
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if(networkInfo == null){
            return networkType;
        }
        int nType = networkInfo.getType();
        /**判断网络是否是Wifi*/
        if(nType == ConnectivityManager.TYPE_WIFI){
            networkType = 2;
        } else if(nType == ConnectivityManager.TYPE_MOBILE){
            networkType = 1;
        }
        return networkType;
    }
    /**
     * Reports the result through exactly one callback method per call: onAddressFetched after an
     * address is stored, or onAddressFailed on a transport error or an empty list.
     */
    public static void fetchPubmedAddress(final AddressCallback callback) {
        createManagerApi().getPubmedList().enqueue(new Callback<BaseResp<PubmedListResp>>() {
            @Override
            public void onResponse(retrofit2.Call<BaseResp<PubmedListResp>> call, Response<BaseResp<PubmedListResp>> response) {
                // Starts as an empty list, so a missing body or missing data leads to zero URLs
                // rather than a null list.
                List<PubmedListResp.ListBean> list = new ArrayList<>();
                if (response.body() != null && response.body().getData() != null) {
                    list = response.body().getData().getList();
                }
                List<String> urls = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    urls.add(list.get(i).getUrl());
                }
                // get(0) throws IndexOutOfBoundsException when the list is empty; the catch turns
                // that into onAddressFailed, and the early return stops onAddressFetched from also
                // being called.
                try {
                    SharedPrefs.put("pubmed_adress", urls.get(0));
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onAddressFailed();
                    return;
                }
                callback.onAddressFetched();
            }
            @Override
            public void onFailure(retrofit2.Call<BaseResp<PubmedListResp>> call, Throwable t) {
                // Reached only when the manager request itself fails, not when it returns an empty
                // list.
                MyToast.makeText("无法连接到服务器,请稍后再试");
                callback.onAddressFailed();
            }
        });
    }
    /**
     * 上报异常API
     */
    static void reportError(RequestBody body, String url, Throwable t) {
        url = url.replace(SharedPrefs.getString("pubmed_adress"),"");
        Log.d("ErrorUrl", url.split("\\?")[0]);
        String endpoint = url.replace(SharedPrefs.getString("pubmed_adress"),"");
        // Uses the request body when there is one and falls back to the URL's query string when
        // there is not.
        String params = buildRequestParams(body, endpoint);
        // Sends the short name, key, stored host, endpoint, params, two empty fields, the current
        // time and the matched exception name; no result is handled.
        enqueueSilently(
                createManagerApi().reportUnhealthyServer("math_pubmed"
                        ,"key"
                        , SharedPrefs.getString("pubmed_adress")
                        , endpoint
                        , params
                        , "", ""
                        , DateUtils.getCurrentDateTime()
                        , getExceptionName(t)
                ));
    }

    /**
     * Form bodies are joined as name=value pairs separated by '&', such as token=a and module_id=3
     * becoming "token=a&module_id=3". Paths containing feedback or avatar, which carry multipart
     * bodies, give "". With no body, the result is the text after the first '?'.
     */
    private static String buildRequestParams(RequestBody body, String url) {
        String params = "";
        if (body != null) {
            if (url.contains("feedback") || url.contains("avatar")) {
                params = "";
            } else {
                try {
                    // Casts on each use; a body that is not a FormBody throws ClassCastException
                    // on the first size() call, and the catch leaves params as "".
                    for (int i = 0; i < ((FormBody)body).size(); i++) {
                        params += ((FormBody)body).name(i) + "=" + ((FormBody)body).value(i);
                        // Adds '&' after every pair except the last, so there is no trailing
                        // separator.
                        params = i != ((FormBody)body).size() - 1 ? params + "&" : params;
                    }
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // More than one piece means the URL contains a '?', so the second piece is the query;
            // with several '?' only the text up to the next one is kept.
            if (url.split("\\?").length > 1) {
                params = url.split("\\?")[1] + "";
            }
        }
        return params;
    }
    /**
     * 不去处理任何请求结果
     */
    private static void enqueueSilently(retrofit2.Call<BaseResp> call) {
        // Both callbacks are empty, so the reply and any failure of the report itself are dropped.
        call.enqueue(new Callback<BaseResp>(){
            @Override
            public void onResponse(retrofit2.Call<BaseResp> call, Response<BaseResp> response) {}
            @Override
            public void onFailure(retrofit2.Call<BaseResp> call, Throwable throwable) {}
        });
    }

    /**
     * Lets callers such as BaseCallback continue after the address lookup without seeing its
     * response.
     */
    public interface AddressCallback {
        void onAddressFetched();
        void onAddressFailed();
    }
}
