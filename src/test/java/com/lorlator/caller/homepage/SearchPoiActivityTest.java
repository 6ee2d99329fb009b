/*
 * Robolectric tests of SearchPoiActivity opened for the delivery side with Shanghai as the city
 * and the fix as the map centre. The test waits for the place at the centre and types a keyword.
 * It loads a second page through onLoadMore, then picks a single keyword result and fills in the
 * contact dialog. A phone number the dialog rejects keeps the screen open with a toast. A correct
 * number finishes with RESULT_OK, returns the contact, and saves it only under history flag 2.
 */
package com.lorlator.caller.homepage;

import static com.lorlator.caller.TestSupport.LAT;
import static com.lorlator.caller.TestSupport.LON;
import static com.lorlator.caller.TestSupport.await;
import static com.lorlator.caller.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.lorlator.caller.R;
import com.lorlator.caller.bean.SendHistoryBean;
import com.lorlator.caller.db.HistoryAddressDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/** Picking an address (SearchPoiActivity) for the delivery side. */
@RunWith(RobolectricTestRunner.class)
public class SearchPoiActivityTest {

    /**
     * Type 2 is the delivery side; a separate test opens the pickup side with 1.
     */
    private static SearchPoiActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchPoiActivity.class)
                .putExtra("SEARPOITYPE", 2).putExtra("city", "上海市")
                .putExtra("latitude", LAT).putExtra("longitude", LON);
        return Robolectric.buildActivity(SearchPoiActivity.class, intent).setup().get();
    }

    /** Types "新天地" and picks it in a new activity: the contact dialog with this phone, saved. */
    private static SearchPoiActivity pick(String phone) throws Exception {
        SearchPoiActivity activity = open();
        ((EditText) activity.findViewById(R.id.search_edittext)).setText("新天地");
        // The keyword "新天地" gives exactly one place.
        await("the keyword's place", () -> activity.poiAdapter.getCount() == 1);
        // Clicking the first row opens the contact dialog whose fields are filled in next.
        Shadows.shadowOf(activity.pullListView).performItemClick(0);
        activity.dialog.<EditText>findViewById(R.id.contact_details).setText("3楼");
        activity.dialog.<EditText>findViewById(R.id.contact_name).setText("张三");
        activity.dialog.<EditText>findViewById(R.id.contact_phone).setText(phone);
        // Whether this save finishes the activity depends on the phone number, so the caller
        // checks the outcome.
        activity.dialog.findViewById(R.id.contact_save).performClick();
        return activity;
    }

    /** The places round the map centre, a keyword page by page, and a place whose contact (once its phone is a
     *  mobile's) is saved to the delivery side's history and returned. */
    @Test
    public void placesRoundTheCentreKeywordPagesAndAContact() throws Exception {
        SearchPoiActivity activity = open();
        await("the place at the centre", () -> "上海图书馆".equals(activity.selectedAddressText.getText().toString()));
        ((EditText) activity.findViewById(R.id.search_edittext)).setText("路");
        // The first keyword page holds 20 places, and onLoadMore must add more to them.
        await("a first page", () -> activity.poiAdapter.getCount() == 20);
        activity.onLoadMore(activity.refreshLayout);
        await("the next page", () -> activity.poiAdapter.getCount() > 20);

        // This number is rejected, so the dialog stays open with the format toast.
        SearchPoiActivity picked = pick("12812345678");
        assertFalse(picked.isFinishing());
        assertEquals("手机号码格式不正确", toast());
        // The same dialog is corrected and saved again; no new pick is needed.
        picked.dialog.<EditText>findViewById(R.id.contact_phone).setText("13912345678");
        picked.dialog.findViewById(R.id.contact_save).performClick();
        ShadowActivity shadow = Shadows.shadowOf(picked);
        assertTrue(picked.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        SendHistoryBean contact = (SendHistoryBean) shadow.getResultIntent().getSerializableExtra("contactInfo");
        assertEquals("新天地", contact.getShortAddress());
        assertEquals("张三", contact.getName());
        assertEquals("3楼", contact.getDetails());
        // Only one record exists after two saves, so the rejected save stored nothing, and it sits
        // under flag 2, the delivery side.
        assertEquals(1, new HistoryAddressDao(RuntimeEnvironment.getApplication()).findAllByFlag(2).size());
        assertEquals(0, new HistoryAddressDao(RuntimeEnvironment.getApplication()).findAllByFlag(1).size());
    }
}
