package com.lorlator.caller.homepage;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lorlator.caller.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Web pages (WebActivity). */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /** The title and page from the extras; the loading frames show until the page is complete. */
    @Test
    public void titleUrlAndLoadingFrames() {
        String url = "http://www.courier.example/courier/tips.html?param=1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("title", "我的问题").putExtra("url", url);
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("我的问题", ((TextView) activity.findViewById(R.id.title_bar_title)).getText().toString());
        WebView web = (WebView) activity.findViewById(R.id.web_view);
        assertEquals(url, Shadows.shadowOf(web).getLastLoadedUrl());

        Shadows.shadowOf(web).getWebChromeClient().onProgressChanged(web, 60);
        assertEquals(View.VISIBLE, activity.loadingImage.getVisibility());
        Shadows.shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, activity.loadingImage.getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
    }
}
