/*
 * Contract through which MaterialPresenter delivers the mistake and collection counts.
 */
package com.dravevex.pubmed.function.material;

import com.dravevex.pubmed.function.base.LoadingView;

interface MaterialView extends LoadingView {
    void showMistakeCount(int count);

    void showCollectCount(int count);
}
