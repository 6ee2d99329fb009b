/*
 * Back presses step back through the web view's history while it has any and otherwise finish the
 * screen.
 */
package com.lorlator.caller.base;

import android.webkit.WebView;

public abstract class BaseWebActivity extends BaseActivity {
    protected WebView webView;
    private String url = "";

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

}
