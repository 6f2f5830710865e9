/*
 * Registration callbacks, in the order code sent, account ready, then registered.
 */
package com.dravevex.pubmed.function.login;

import com.dravevex.pubmed.function.base.LoadingView;

public interface RegisterView extends LoadingView {

    void onCodeSent();

    void onRegisterSuccess();

    void onAccountReady();
}
