/*
 * Runs a password reset by verification code for either an email address or a phone number.
 * sendVerificationCode picks the channel from the account text and records it in a static field.
 * verifyCode later reads that field to choose the matching reset endpoint, so the code must be
 * requested before verifying. Because the field is static, every instance shares the last choice
 * made.
 */
package com.dravevex.pubmed.function.login;

import com.dravevex.pubmed.api.ApiClient;
import com.dravevex.pubmed.api.BaseCallback;
import com.dravevex.pubmed.api.PubmedApi;
import com.dravevex.pubmed.api.response.BaseResp;
import com.dravevex.pubmed.util.AesEncryptor;

class VerificationCodePresenter {
    private VerificationCodeView view;

    //用于判断是否为邮箱发送验证码
    private static int accountType;

    VerificationCodePresenter(VerificationCodeView view) {
        this.view = view;
    }

    void sendVerificationCode(final String account) {

        // network type 0: no network connection
        if (ApiClient.getNetworkType() == 0) {
            view.showMessage("网络未连接，请检查您的手机网络状态");
        } else {

            if (account.contains("@")) {
                accountType = 0;//用于获取邮件验证码
            } else {
                accountType = 1;//用于获取手机验证码
            }

            view.showLoading();
            PubmedApi pubmedApi = ApiClient.createPubmedApi();
            retrofit2.Call apiResult = null;
            if (accountType == 0) {
                apiResult = pubmedApi.sendPasswordEmailCode(account);
            } else {
                apiResult = pubmedApi.sendTelCode(account, "3");
            }
            apiResult.enqueue(new BaseCallback<BaseResp>() {

                @Override
                public void onSuccess(retrofit2.Response<BaseResp> response) {
                    view.hideLoading();
                    view.onCodeSent();
                    view.showMessage("验证码已发送,请注意查收");
                }

                @Override
                public void retry() {
                    sendVerificationCode(account);
                }

                @Override
                public void onError(String err) {
                    view.hideLoading();
                }
            });
        }
    }

    /**
     * The channel comes from the last sendVerificationCode call, not from this account. If none
     * has run, the static default 0 sends the reset through the email endpoint, even for a phone
     * number.
     */
    void verifyCode(final String account, final String code, final String password) {

        if (ApiClient.getNetworkType() == 0) {
            view.showMessage("网络未连接，请检查您的手机网络状态");
        } else {
            String encrypted = "";
            try {
                // Only the encrypted password is sent. The plain one is kept for retry, which
                // encrypts it again.
                encrypted = AesEncryptor.encryptString(password);
            } catch (Exception e) {
                e.printStackTrace();
            }
            view.showLoading();

            PubmedApi pubmedApi = ApiClient.createPubmedApi();
            retrofit2.Call apiResult = null;
            if (accountType == 0) {
                apiResult = pubmedApi.resetPasswordByEmail(account, code, encrypted);
            } else {
                apiResult = pubmedApi.resetPasswordByTel(account, code, encrypted);
            }
            apiResult.enqueue(new BaseCallback<BaseResp>() {

                @Override
                public void onSuccess(retrofit2.Response<BaseResp> response) {
                    view.hideLoading();
                    view.onVerifySuccess();
                }

                @Override
                public void retry() {
                    verifyCode(account, code, password);
                }

                @Override
                public void onError(String err) {
                    view.hideLoading();
                }
            });
        }
    }
}
