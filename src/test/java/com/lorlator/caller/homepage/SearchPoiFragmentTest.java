/*
 * Drives the place-search fragment inside a bare FragmentActivity. The history list starts empty
 * and visible; typing a keyword fills the results and hides the history; clicking a result
 * finishes the host with RESULT_OK and the place's extras. A second host then reads the same place
 * back from its history, so the pick stored by the first host must outlast that activity within
 * the test.
 */
package com.lorlator.caller.homepage;

import static com.lorlator.caller.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.lorlator.caller.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older generation's Baidu address picker (SearchPoiFragment): keyword search in the city, history in DbUtils. */
@RunWith(RobolectricTestRunner.class)
public class SearchPoiFragmentTest {

    /**
     * Builds a fresh FragmentActivity and adds the fragment with commitNow, so its views can be
     * found as soon as this returns. The arguments carry type 2 and the city that the result
     * intent later echoes back.
     */
    static FragmentActivity host() {
        Bundle args = new Bundle();
        args.putInt("SEARPOITYPE", 2);
        args.putString("city", "上海市");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, SearchPoiFragment.newInstance(args)).commitNow();
        return activity;
    }

    @Test
    public void aPickedPlaceIsReturnedAndKeptInTheHistory() throws Exception {
        FragmentActivity activity = host();
        ListView history = activity.findViewById(R.id.histroy_content);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.histroy_layout).getVisibility());
        assertEquals(0, history.getCount());

        ((EditText) activity.findViewById(R.id.search_edittext)).setText("医院");
        ListView results = activity.findViewById(R.id.search_content);
        // The search answers asynchronously, so await polls until three results appear; asserting
        // the count at once would race the request.
        await("places found", () -> results.getCount() == 3);
        assertEquals(View.GONE, activity.findViewById(R.id.histroy_layout).getVisibility());
        // performItemClick with a null view still reaches the list's item click listener, which
        // sets the result and finishes the host.
        results.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent picked = shadowOf(activity).getResultIntent();
        assertEquals("中山医院", picked.getStringExtra("name"));
        assertEquals("上海市", picked.getStringExtra("city"));
        assertTrue(activity.isFinishing());

        // A new host is built because the first one is finishing; its history count of one shows
        // the earlier pick was stored.
        FragmentActivity again = host();
        ListView kept = again.findViewById(R.id.histroy_content);
        assertEquals(1, kept.getCount());
        kept.performItemClick(null, 0, 0);
        assertEquals("枫林路180号", shadowOf(again).getResultIntent().getStringExtra("addr"));
        // Compared with a tolerance of 1e-6 because the latitude is a double.
        assertEquals(31.1990, shadowOf(again).getResultIntent().getDoubleExtra("latitude", 0), 1e-6);
    }
}
