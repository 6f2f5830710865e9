/*
 * Password-reset callbacks: the code was sent, then the reset succeeded.
 */
package com.dravevex.pubmed.function.login;

import com.dravevex.pubmed.function.base.BaseView;

public interface VerificationCodeView extends BaseView {
    void onCodeSent();

    void onVerifySuccess();
}
