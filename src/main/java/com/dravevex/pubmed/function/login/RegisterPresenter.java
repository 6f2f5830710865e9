/*
 * Handles phone-number registration and the conversion of a tourist account into a phone account.
 * Each flow is a chain of asynchronous requests: a verification code is requested first, then
 * registerByTel or updateTouristAccount. On success, loginAfterRegister logs in with the same
 * phone number and password and stores the returned tokens. The view gets onCodeSent, then
 * onAccountReady as soon as the account exists, and onRegisterSuccess only after the follow-up
 * login succeeds. Registration also wipes local Realm data and stored tokens before logging in.
 */
package com.dravevex.pubmed.function.login;

import com.dravevex.pubmed.api.ApiClient;
import com.dravevex.pubmed.api.BaseCallback;
import com.dravevex.pubmed.api.response.BaseResp;
import com.dravevex.pubmed.api.response.TokenResp;
import com.dravevex.pubmed.model.Realm.Chapter;
import com.dravevex.pubmed.model.Realm.Evaluate;
import com.dravevex.pubmed.model.bean.User;
import com.dravevex.pubmed.util.AesEncryptor;
import com.dravevex.pubmed.util.AuthManager;
import com.dravevex.pubmed.util.SharedPrefs;

import io.realm.Realm;

class RegisterPresenter {

    private RegisterView view;

    RegisterPresenter(RegisterView view) {
        this.view = view;
    }

    /**
     * Requests a phone verification code for registration. The second argument "1" is passed as
     * is; the password-reset flow in VerificationCodePresenter passes "3" to the same endpoint.
     */
    void sendRegisterCode(final String tel) {
        // network type 0: no network connection
        if (ApiClient.getNetworkType() == 0) {
            view.showToast("网络未连接，请检查您的手机网络状态");
        } else {
            view.showLoading();
            ApiClient.createPubmedApi().sendTelCode(tel, "1")
                    .enqueue(new BaseCallback<BaseResp>() {
                        @Override
                        public void onSuccess(retrofit2.Response<BaseResp> response) {
                            view.hideLoading();
                            view.onCodeSent();
                            view.showToast("验证码已发送,请注意查收");
                        }

                        @Override
                        public void retry() {
                            sendRegisterCode(tel);
                        }

                        @Override
                        public void onError(String err) {
                            view.hideLoading();
                        }
                    });
        }
    }

    /**
     * Only the encrypted password goes to registerByTel. The plain password is kept for the
     * follow-up login, which encrypts it again itself.
     */
    void register(final String tel, final String code, final String password) {
        if (ApiClient.getNetworkType() == 0) {
            view.showToast("网络未连接，请检查您的手机网络状态");
        } else {
            String keyString = "";
            try {
                keyString = AesEncryptor.encryptString(password);
            } catch (Exception e) {
                e.printStackTrace();
            }
            view.showLoading();
            ApiClient.createPubmedApi().registerByTel(tel, keyString, code)
                    .enqueue(new BaseCallback<BaseResp>() {
                        @Override
                        public void onSuccess(retrofit2.Response<BaseResp> response) {
                            view.hideLoading();
                            view.onAccountReady();
                            // clearLocalData runs synchronously before loginAfterRegister enqueues
                            // its request, so the token keys it removes are gone before the new
                            // tokens are saved.
                            clearLocalData();
                            loginAfterRegister(tel,password);
                        }

                        @Override
                        public void retry() {
                            register(tel, code, password);
                        }

                        @Override
                        public void onError(String err) {
                            view.hideLoading();
                        }
                    });
        }
    }

    /**
     * Has no network check and no showLoading of its own. It runs right after the caller has
     * hidden the indicator, and its callbacks call hideLoading again. If it fails, the account
     * exists but no tokens are stored, and only hideLoading is called.
     */
    private void loginAfterRegister(final String username, String password){
        String keyString = "";
        try {
            keyString = AesEncryptor.encryptString(password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiClient.createPubmedApi()
                .authenticateUser(username, keyString)
                .enqueue(new BaseCallback<BaseResp<TokenResp>>() {
                    @Override
                    public void onSuccess(retrofit2.Response<BaseResp<TokenResp>> response) {
                        view.hideLoading();
                        AuthManager.saveTokens(response.body().getData());
                        view.onRegisterSuccess();
                    }

                    @Override
                    public void retry() {
                        loginAfterRegister(username,password);
                    }

                    @Override
                    public void onError(String err) {
                        view.hideLoading();
                    }
                });
    }

    /**
     * Binds the tourist account to tel and password, then logs in by tel. onAccountReady is called
     * before that login has finished, and loginAfterRegister calls onRegisterSuccess on success.
     */
    void upgradeTouristAccount(final String touristAccount, final String tel, final String password, final String code){
        // Unlike register, this path has no network check and no showLoading, yet each of its
        // callbacks still calls hideLoading.
        String keyString = "";
        try {
            keyString = AesEncryptor.encryptString(password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiClient.createPubmedApi().updateTouristAccount(touristAccount,tel,keyString,code)
                .enqueue(new BaseCallback<BaseResp>() {
                    @Override
                    public void onSuccess(retrofit2.Response<BaseResp> response) {
                        view.hideLoading();
                        view.onAccountReady();
                        // Unlike register, local data is not cleared before this login, so
                        // existing Realm data and preference keys stay in place.
                        loginAfterRegister(tel,password);
                    }

                    @Override
                    public void retry() {
                        upgradeTouristAccount(touristAccount,tel,password,code);
                    }

                    @Override
                    public void onError(String err) {
                        view.hideLoading();
                    }
                });
    }

    /**
     * Deletes all Chapter, Module and Evaluate objects in one Realm transaction. Each
     * Realm.getDefaultInstance must be matched by close, so the instance is closed after the
     * commit. Afterwards it removes the user info and the same preference keys as LoginPresenter's
     * clearUserData.
     */
    void clearLocalData() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(Chapter.class);
        realm.delete(com.dravevex.pubmed.model.Realm.Module.class);
        realm.delete(Evaluate.class);
        realm.commitTransaction();
        realm.close();
        User.deleteUserInfo();
        SharedPrefs.remove("scheduleString");
        SharedPrefs.remove("token");
        SharedPrefs.remove("refresh_token");
    }
}
