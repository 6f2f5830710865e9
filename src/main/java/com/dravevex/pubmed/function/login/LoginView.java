/*
 * Outcomes the login presenter reports, alongside the loading and message methods inherited from
 * BaseView.
 */
package com.dravevex.pubmed.function.login;

import com.dravevex.pubmed.function.base.BaseView;

public interface LoginView extends BaseView {

    void onLoginSuccess();

    void onIdentityError();

    void onLoginError();
}
