/*
 * Keeps navigation inside the web view by loading each requested URL into that same view and
 * returning true, so no other app handles it.
 */
package com.lorlator.caller.homepage;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebActivityViewClient extends WebViewClient {

    final WebActivity activity;

    WebActivityViewClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        webView.loadUrl(url);
        return true;
    }
}
