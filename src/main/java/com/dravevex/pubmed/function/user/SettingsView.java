/*
 * Settings callbacks for a sent code, a saved field and a changed password.
 */
package com.dravevex.pubmed.function.user;

import com.dravevex.pubmed.function.base.BaseView;

interface SettingsView extends BaseView {

    void onCodeSent();

    void onSaved();

    void onPasswordChanged();
}
