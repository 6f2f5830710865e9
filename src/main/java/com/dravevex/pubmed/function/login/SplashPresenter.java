/*
 * Runs the startup checks behind the splash screen and chooses where the navigator sends the user.
 * start launches three independent asynchronous jobs. The first fetches the server list, which
 * leads to the guide, a token check or login. The second makes sure the device has a uuid and
 * reports the install channel once. The third uploads a saved crash report. Progress is kept in
 * SharedPrefs keys such as uuid, channel_info, channel, pubmed_adress and first_in, so a job that
 * fails is tried again on a later start. Within start, only the server-list job leads to
 * navigation.
 */
package com.dravevex.pubmed.function.login;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.dravevex.pubmed.api.ApiClient;
import com.dravevex.pubmed.api.BaseCallback;
import com.dravevex.pubmed.api.PubmedApi;
import com.dravevex.pubmed.api.response.BaseResp;
import com.dravevex.pubmed.api.response.PubmedListResp;
import com.dravevex.pubmed.api.response.UUIDResp;
import com.dravevex.pubmed.function.application.MyApplication;
import com.dravevex.pubmed.model.bean.DeviceInfo;
import com.dravevex.pubmed.util.AppFiles;
import com.dravevex.pubmed.util.AppInfo;
import com.dravevex.pubmed.util.AuthManager;
import com.dravevex.pubmed.util.DeviceInfoUtils;
import com.dravevex.pubmed.util.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

class SplashPresenter {

    private SplashNavigator navigator;

    SplashPresenter(SplashNavigator navigator) {
        this.navigator = navigator;
    }

    /**
     * None of these calls waits for another, and their callbacks can arrive in any order.
     */
    void start() {
        loadPubmedList();
        checkUuid();
        if ((AppFiles.fileExists("fileCrash"))) {
            uploadCrashFile();
        }
    }

    /**
     * With no network nothing happens, and the crash file stays on disk for the next start.
     */
    private void uploadCrashFile() {
        // network type 0: no network connection
        if (!(ApiClient.getNetworkType() == 0)) {
            String result = AppFiles.readFile("fileCrash");
            PubmedApi pubmedApi = ApiClient.createManagerApi();
            // If uuid registration has not finished yet, this reads whatever getString returns
            // for a missing key.
            String uuid = SharedPrefs.getString("uuid");

            pubmedApi
                    .reportException(result, uuid)
                    .enqueue(new BaseCallback<BaseResp>() {
                        @Override
                        public void onSuccess(retrofit2.Response<BaseResp> response) {
                            // The file is deleted only after a successful upload. On error or
                            // retry nothing is done, so the report is sent again on a later start.
                            MyApplication.getAppContext().deleteFile("fileCrash");
                        }

                        @Override
                        public void retry() {

                        }

                        @Override
                        public void onError(String err) {

                        }
                    });
        }

    }

    /**
     * uploadChannelInfo is reached only from here or after registerDevice has stored a uuid, so
     * reportChannel is always sent once a uuid exists.
     */
    void checkUuid() {
        if (SharedPrefs.contains("uuid")) {//判断手机设备的uuid
            uploadChannelInfo();
        } else {
            registerDevice();//注册设备获取uuid
        }
    }

    /**
     * Collects device details and registers them to get a uuid. On error nothing is stored, so the
     * channel report is skipped and checkUuid registers again on the next start.
     */
    private void registerDevice() {
        DeviceInfo deviceInfo = DeviceInfoUtils.collectDeviceInfo();
        PubmedApi pubmedApi = ApiClient.createManagerApi();

        pubmedApi
                .registerDeviceUuid(deviceInfo.getClient_info(),
                        deviceInfo.getImei(),
                        deviceInfo.getOs_release(),
                        deviceInfo.getOs_sdk(),
                        deviceInfo.getPhone_cpu(),
                        deviceInfo.getPhone_memory(),
                        deviceInfo.getPhone_model(),
                        deviceInfo.getPhone_network(),
                        deviceInfo.getPhone_size(),
                        deviceInfo.getPhone_system())
                .enqueue(new BaseCallback<BaseResp<UUIDResp>>() {
                    @Override
                    public void onSuccess(retrofit2.Response<BaseResp<UUIDResp>> response) {
                        SharedPrefs.put("uuid", response.body().getData().getUuid());
                        uploadChannelInfo();
                    }

                    @Override
                    public void retry() {
                        registerDevice();
                    }

                    @Override
                    public void onError(String err) {

                    }

                });
    }

    void checkToken() {
        if (!SharedPrefs.contains("token")) {  //判断是否存在 token 键
            navigator.goToLogin();
        } else {
            if (SharedPrefs.getString("token").equals("")) {//判断是否存在 token 值
                navigator.goToLogin();
            } else {  //存在token，判断token是否有效
                // The request carries AuthManager.getToken(), not the SharedPrefs value checked
                // above. Any error sends the user to login. Retry runs checkToken again, so the
                // stored token is read again.
                ApiClient.
                        createPubmedApi()
                        .initializeUser(AuthManager.getToken())
                        .enqueue(new BaseCallback<BaseResp>() {
                            @Override
                            public void onSuccess(retrofit2.Response<BaseResp> response) {
                                navigator.goToMainAfterLogin();
                            }

                            @Override
                            public void retry() {
                                checkToken();
                            }

                            @Override
                            public void onError(String err) {
                                navigator.goToLogin();
                            }
                        });
            }
        }
    }

    /**
     * channel_info is checked first and written only on success, so after one successful report no
     * more are sent, and until then each start tries again. An empty channel sends nothing.
     */
    private void uploadChannelInfo() {
        if (!SharedPrefs.contains("channel_info")) {
            String channel = getChannel();
            PubmedApi pubmedApi = ApiClient.createManagerApi();
            if (!channel.equals("")) {
                pubmedApi
                        .reportChannel("math_pubmed",
                                AppInfo.getVersionName(),
                                "1",
                                channel,
                                SharedPrefs.getString("uuid"))
                        .enqueue(new BaseCallback<BaseResp>() {
                            @Override
                            public void onSuccess(retrofit2.Response<BaseResp> response) {
                                SharedPrefs.put("channel_info", "channelInfo");
                            }

                            @Override
                            public void retry() {
                                uploadChannelInfo();
                            }

                            @Override
                            public void onError(String err) {

                            }
                        });
            }
        }
    }

    /**
     * Reads the channel from the application's manifest meta-data the first time and caches it
     * under channel. If that lookup throws, channel keeps its initial value and nothing is cached,
     * so the lookup runs again on the next call.
     */
    private String getChannel() {
        String channel = "";
        if (!(SharedPrefs.contains("channel"))) {
            channel = "";
            try {
                Context context = MyApplication.getAppContext();
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                channel = applicationInfo.metaData.getString("UMENG_CHANNEL");
                SharedPrefs.put("channel", channel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            channel = SharedPrefs.getString("channel");
        }
        return channel;
    }

    /**
     * With no network this goes straight to login. On success, a missing "first_in" flag goes to
     * the guide without checking the token. On failure, a previously stored server address still lets
     * the token check run.
     */
    public void loadPubmedList() {
        if (ApiClient.getNetworkType() == 0) {
            navigator.goToLogin();
        } else {
            PubmedApi pubmedApi = ApiClient.createManagerApi();
            pubmedApi
                    .getPubmedList()
                    .enqueue(new BaseCallback<BaseResp<PubmedListResp>>() {
                        @Override
                        public void onSuccess(retrofit2.Response<BaseResp<PubmedListResp>> response) {
                            // When the list has entries, the first server URL is stored before
                            // either navigation step, so pubmed_adress is set before checkToken
                            // sends its request.
                            savePubmedAddress(response.body().getData().getList()); //存储服务器列表
                            if (!(SharedPrefs.contains("first_in"))) {
                                navigator.goToGuide();
                            } else {
                                checkToken();
                            }
                        }

                        @Override
                        public void retry() {
                            // Retry repeats the whole method, so the network check runs again and
                            // can send the user straight to login.
                            loadPubmedList();
                        }

                        @Override
                        public void onError(String err) {
                            if (SharedPrefs.contains("pubmed_adress")) {
                                checkToken();
                            } else {
                                navigator.goToLogin();
                            }
                        }
                    });
        }

    }

    /**
     * Only the first entry's URL is stored; the names and the other URLs are collected but not
     * saved. For entries A and B, pubmed_adress becomes A's URL. An empty list makes get(0) throw,
     * which is caught, so any previously stored address is kept.
     */
    private void savePubmedAddress(List<PubmedListResp.ListBean> list) {
        List<String> pubmed_urls = new ArrayList<>();
        List<String> pubmed_names = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            pubmed_urls.add(list.get(i).getUrl());
            pubmed_names.add(list.get(i).getName());
        }
        try {
            SharedPrefs.put("pubmed_adress", pubmed_urls.get(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
