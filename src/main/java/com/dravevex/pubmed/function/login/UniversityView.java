/*
 * Callback the university presenter uses after a choice is saved and stored locally.
 */
package com.dravevex.pubmed.function.login;

import com.dravevex.pubmed.function.base.BaseView;

interface UniversityView extends BaseView {
    void onUniversitySelected();
}
