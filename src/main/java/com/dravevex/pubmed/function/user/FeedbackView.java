package com.dravevex.pubmed.function.user;

import com.dravevex.pubmed.function.base.BaseView;

/**
 * onFeedbackSent is called only after the server reports success.
 */
interface FeedbackView extends BaseView {
    void onFeedbackSent();
}
