package com.dravevex.pubmed.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView for HTML fragments inside list rows: no scroll bars of its own, and it lays itself out
 * again once a page has loaded so its height follows the content.
 */
public class RecyclerViewFitWebView extends WebView {

    public RecyclerViewFitWebView(Context context) {
        super(context);
        init();
    }

    public RecyclerViewFitWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        // Scroll bars are off because the surrounding list does the scrolling.
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Layout ran before the content existed; laying out again once the page is loaded
                // lets the measured height follow it.
                requestLayout();
            }
        });
    }

    /**
     * 加载一段HTML
     */
    public void loadStringData(String html) {
        // With a null base URL the fragment loads against about:blank, so relative links in it do
        // not resolve.
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
