/*
 * Checks the web screen's loading state by driving its WebChromeClient by hand. Progress below 100
 * keeps the loading image visible, while progress 100 hides it and shows the WebView. No page is
 * really fetched: Robolectric's WebView shadow returns the client that the activity installed, and
 * the test calls it directly.
 */
package com.lorlator.caller.homepage;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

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

    /** The loading frames show until the page is complete (title and page: SettingActivityTest's help pages). */
    @Test
    public void loadingFrames() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("title", "我的问题").putExtra("url", "http://www.courier.example/courier/tips.html?param=1");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.web_view);
        // Feeding progress 60 to the installed client leaves the loading image up.
        Shadows.shadowOf(web).getWebChromeClient().onProgressChanged(web, 60);
        assertEquals(View.VISIBLE, activity.loadingImage.getVisibility());
        // At 100 the client hides the loading image and reveals the WebView itself.
        Shadows.shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, activity.loadingImage.getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
    }
}
