/*
 * Shows a web page whose title and URL come from the "title" and "url" extras, with JavaScript
 * enabled. A looping frame animation plays in the loading image while WebActivityViewClient and
 * WebActivityChromeClient, both given this activity, receive the page's events. The page is loaded
 * last, after both clients are attached.
 */
package com.lorlator.caller.homepage;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;

import com.lorlator.caller.R;
import com.lorlator.caller.base.CallerActivity;

@SuppressLint("SetJavaScriptEnabled")
public class WebActivity extends CallerActivity {

    WebView webView;

    ImageView loadingImage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar(getIntent().getStringExtra("title"));
        webView = (WebView) findViewById(R.id.web_view);
        // Pages that rely on scripts need this; the class-level SuppressLint silences the lint
        // warning about it.
        webView.getSettings().setJavaScriptEnabled(true);
        loadingImage = (ImageView) findViewById(R.id.loading);
        // Four frames of 100 ms each make a 400 ms cycle that repeats because setOneShot is false.
        AnimationDrawable frameAnimation = new AnimationDrawable();
        frameAnimation.addFrame(getResources().getDrawable(R.drawable.loading_frame_one), 100);
        frameAnimation.addFrame(getResources().getDrawable(R.drawable.loading_frame_two), 100);
        frameAnimation.addFrame(getResources().getDrawable(R.drawable.loading_frame_three), 100);
        frameAnimation.addFrame(getResources().getDrawable(R.drawable.loading_frame_fore), 100);
        frameAnimation.setOneShot(false);
        loadingImage.setImageDrawable(frameAnimation);
        frameAnimation.start();
        webView.setWebViewClient(new WebActivityViewClient(this));
        webView.setWebChromeClient(new WebActivityChromeClient(this));
        // The URL comes from the "url" extra; the clients are set before this call so they see the
        // load from its start.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }


    @Override
    protected void onResume() {
        super.onResume();
    }
}
