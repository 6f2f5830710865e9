/*
 * Adds an update prompt to the loading and toast methods from LoadingView.
 */
package com.dravevex.pubmed.function.user;

import com.dravevex.pubmed.function.base.LoadingView;

interface AccountView extends LoadingView {

    void showUpdate(String updateMsg, String file);

}
