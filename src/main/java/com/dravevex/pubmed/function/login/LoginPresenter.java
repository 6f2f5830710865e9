/*
 * Drives the login screen. Each action first checks for a network, then sends one asynchronous
 * request through a newly created PubmedApi and reports the result to the LoginView given at
 * construction. Account login encrypts the password, wipes local user data and stores the returned
 * tokens. Guest login authenticates by the device IMEI and writes fixed preference values.
 * bindDevice registers the device under a name and then chains into guest login. Every callback's
 * retry re-enters the same method, so the network check, the loading indicator and the request are
 * all repeated.
 */
package com.dravevex.pubmed.function.login;

import com.dravevex.pubmed.api.ApiClient;
import com.dravevex.pubmed.api.BaseCallback;
import com.dravevex.pubmed.api.PubmedApi;
import com.dravevex.pubmed.api.response.BaseResp;
import com.dravevex.pubmed.api.response.TokenResp;
import com.dravevex.pubmed.model.Realm.RealmUtil;
import com.dravevex.pubmed.model.bean.User;
import com.dravevex.pubmed.util.AesEncryptor;
import com.dravevex.pubmed.util.AuthManager;
import com.dravevex.pubmed.util.DeviceInfoUtils;
import com.dravevex.pubmed.util.SharedPrefs;

class LoginPresenter {

    private LoginView view;

    LoginPresenter(LoginView view) {
        this.view = view;
    }

    void login(String account, String password) {

        // network type 0: no network connection
        if (ApiClient.getNetworkType() == 0) {
            view.showMessage("网络未连接，请检查您的手机网络状态");
        } else {
            // The plain password is not passed to the request, only the encrypted form. If
            // encryption throws, the stack trace is printed and the request still goes out with
            // encrypted unchanged.
            String encrypted = "";
            try {
                encrypted = AesEncryptor.encryptString(password);
            } catch (Exception e) {
                e.printStackTrace();
            }

            PubmedApi pubmedApi = ApiClient.createPubmedApi();
            // retry does not hide the indicator first, so calling login again calls showLoading
            // while it is still showing.
            view.showLoading();
            pubmedApi
                    .authenticateUser(account, encrypted)
                    .enqueue(new BaseCallback<BaseResp<TokenResp>>() {
                        @Override
                        public void onSuccess(retrofit2.Response<BaseResp<TokenResp>> response) {
                            view.hideLoading();
                            // clearUserData runs before saveTokens below, so the token keys it
                            // removes from SharedPrefs are gone before the new tokens are stored.
                            // The view's onLoginSuccess fires before the tokens are saved.
                            clearUserData();
                            view.onLoginSuccess();
                            AuthManager.saveTokens(response.body().getData());
                        }

                        @Override
                        public void retry() {
                            // Calling login again repeats the network check, the encryption and
                            // showLoading with the same account and password.
                            login(account,password);
                        }

                        @Override
                        public void onError(String err) {
                            view.hideLoading();
                            // Codes "220" and "221" are ignored here. Any other error reaches
                            // onLoginError, unless the text contains either exception name.
                            switch (err){
                                case "220":
                                    break;
                                case "221":
                                    break;
                                default:
                                    if (err.contains("java.net.SocketTimeoutException")|| err.contains("java.net.UnknownHostException")){

                                    }else {
                                        view.onLoginError();
                                    }
                                    break;
                            }
                        }
                    });
        }
    }


    /**
     * Guest login identifies the device by its IMEI. Unlike login, it does not clear local user
     * data before storing the tokens.
     */
    void loginAsGuest() {
        if (ApiClient.getNetworkType() == 0) {
            view.showMessage("网络未连接，请检查您的手机网络状态");
        } else {
            PubmedApi pubmedApi = ApiClient.createPubmedApi();
            view.showLoading();
            pubmedApi
                    .authenticateTourist(DeviceInfoUtils.getImei())
                    .enqueue(new BaseCallback<BaseResp<TokenResp>>() {
                        @Override
                        public void onSuccess(retrofit2.Response<BaseResp<TokenResp>> response) {
                            view.hideLoading();
                            // Here the tokens are saved before onLoginSuccess, the reverse of the
                            // order in login.
                            AuthManager.saveTokens(response.body().getData());
                            view.onLoginSuccess();
                            // Both preference values are written after the view is told of
                            // success, on every successful guest login: identity_level 0 and
                            // math_range 1.
                            SharedPrefs.put("identity_level", 0);
                            SharedPrefs.put("math_range", 1);
                        }

                        @Override
                        public void retry() {
                            loginAsGuest();
                        }

                        @Override
                        public void onError(String err) {
                            view.hideLoading();
                            // Any error other than the code "234" is reported through
                            // onIdentityError. For "234" the indicator is only hidden.
                            if (!(err.equals("234"))){
                                view.onIdentityError();
                            }
                        }
                    });
        }
    }

    /**
     * Registers the device IMEI under the given name. The IMEI is read once into a final local, so
     * the success callback stores exactly the value that was sent.
     */
    public void bindDevice(String name){
        if (ApiClient.getNetworkType() == 0) {
            view.showMessage("网络未连接，请检查您的手机网络状态");
        } else {
            PubmedApi pubmedApi = ApiClient.createPubmedApi();
            view.showLoading();
            final String imei = DeviceInfoUtils.getImei();
            pubmedApi
                    .registerTourist(imei,name)
                    .enqueue(new BaseCallback<BaseResp<TokenResp>>() {
                        @Override
                        public void onSuccess(retrofit2.Response<BaseResp<TokenResp>> response) {
                            view.hideLoading();
                            // On success the IMEI is saved under "imei". loginAsGuest then starts
                            // a new request, which reads the IMEI from DeviceInfoUtils again and
                            // shows loading again after the hideLoading above.
                            SharedPrefs.put("imei",imei);
                            loginAsGuest();
                        }

                        @Override
                        public void retry() {
                            bindDevice(name);
                        }

                        @Override
                        public void onError(String err) {
                            // A failed registration only hides the loading indicator. No message
                            // or view callback follows.
                            view.hideLoading();
                        }
                    });
        }
    }

    /**
     * Wipes the Realm data through RealmUtil, the stored user info, and the schedule and token
     * preference keys. login calls it before storing new tokens, so data from an earlier session
     * is removed first.
     */
    private void clearUserData() {
        RealmUtil.clearData();
        User.deleteUserInfo();
        SharedPrefs.remove("scheduleString");
        SharedPrefs.remove("token");
        SharedPrefs.remove("refresh_token");
    }
}
