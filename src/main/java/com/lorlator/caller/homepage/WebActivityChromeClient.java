/*
 * Below 100 progress only the loading image shows and the web view is GONE. At 100 the image is
 * hidden, the page is shown, and the image fades out while the page fades in.
 */
package com.lorlator.caller.homepage;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

// Shows the loading image until the page has loaded
class WebActivityChromeClient extends WebChromeClient {

    final WebActivity activity;

    WebActivityChromeClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
        activity.loadingImage.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        webView.setVisibility(newProgress < 100 ? View.GONE : View.VISIBLE);
        // The fades start on every callback at 100 or above, so a repeated 100 plays them again.
        if (newProgress >= 100) {
            activity.loadingImage.startAnimation(AnimationUtils
                    .loadAnimation(activity.getApplicationContext(), android.R.anim.fade_out));
            webView.startAnimation(AnimationUtils
                    .loadAnimation(activity.getApplicationContext(), android.R.anim.fade_in));
        }
    }
}
