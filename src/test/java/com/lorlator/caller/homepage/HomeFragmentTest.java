/*
 * Robolectric tests of the home tab that MainActivity shows first, each run against the stub
 * server that the rule supplies. The first test stores a delivery contact in the history database
 * and logs in before the activity is built. It then feeds a location fix and checks that the
 * pickup, city, goods tags and walking distance arrive. It then cancels the duration popup and
 * checks the extras that start puts on the order-form intent. The second test turns the GPS
 * provider off before launch and follows the prompt into the system location settings.
 */
package com.lorlator.caller.homepage;

import static com.lorlator.caller.TestSupport.LAT;
import static com.lorlator.caller.TestSupport.LON;
import static com.lorlator.caller.TestSupport.TO_LAT;
import static com.lorlator.caller.TestSupport.TO_LON;
import static com.lorlator.caller.TestSupport.await;
import static com.lorlator.caller.TestSupport.clickInDialog;
import static com.lorlator.caller.TestSupport.fix;
import static com.lorlator.caller.TestSupport.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.lorlator.caller.R;
import com.lorlator.caller.bean.SendHistoryBean;
import com.lorlator.caller.db.HistoryAddressDao;
import com.lorlator.caller.ui.MainActivity;
import com.lorlator.stubserver.StubServerRule;

import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** The home tab (HomeFragment in MainActivity's first tab). */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * The tests pass this rule's server to logIn.
     */
    @Rule
    public final StubServerRule stub = new StubServerRule();

    /**
     * The fragment is found by its tag "首页", not by its id; if no fragment holds that tag this
     * returns null, and the first getView call then fails.
     */
    private static HomeFragment home(MainActivity activity) {
        return (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("首页");
    }

    /** The fix becomes the city and the pickup, the server's tags show, the saved delivery address comes back
     *  with the walking distance to it, and start opens the order form with both addresses. */
    @Test
    public void fixTagsSavedAddressDistanceAndStart() throws Exception {
        logIn(stub.server, 10000);
        // Record 2 in sendOrReceive, so the tab picks it up as the delivery side, as the
        // contact_name_song check below shows.
        SendHistoryBean saved = new SendHistoryBean();
        saved.setSendOrReceive(2);
        saved.setName("李四");
        saved.setMobile("13912345678");
        saved.setShortAddress("人民广场");
        saved.setAddress("人民大道200号");
        saved.setDetails("2号门");
        saved.setCityId("上海市");
        saved.setLatitude(TO_LAT);
        saved.setLongitude(TO_LON);
        saved.setCreateTime(System.currentTimeMillis());
        // Inserted before the activity is built, because the tab reads it during setup; the name
        // is asserted straight after setup with no await.
        new HistoryAddressDao(RuntimeEnvironment.getApplication()).insert(saved);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = home(activity);
        assertEquals("李四", ((android.widget.TextView) home.getView().findViewById(R.id.contact_name_song)).getText().toString());
        // The fix comes only after setup, so the pickup and the city appear asynchronously and are
        // awaited.
        fix(LAT, LON);
        await("the fix as pickup", () -> home.sendAddrView.getText().toString().startsWith("上海图书馆"));
        assertEquals("上海市", activity.getCurCity());
        ViewGroup tags = (ViewGroup) home.getView().findViewById(R.id.tag_list);
        // Seven child views, one per tag that the stub server returns.
        await("the server's tags", () -> tags.getChildCount() == 7);
        // The walking distance from LAT/LON to TO_LAT/TO_LON has to begin with "3." here.
        await("the walking distance", () -> home.distanceView.getText().toString().startsWith("3."));

        // the duration wheel scrolled to its last row, then 取消: the tab keeps showing, and sends, its duration
        home.getView().findViewById(R.id.rate_change_btn).performClick();
        ShadowLooper.idleMainLooper();
        // Scrolls by one row's height. The ACTION_UP and one second of looper time let the wheel
        // settle, and the settled value, 120, is kept in its tag.
        home.rateWheel.scrollTo(0, home.rateWheel.getChildAt(0).getHeight());
        home.rateWheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(120, home.rateWheel.getTag());
        // Closing the popup discards the wheel's 120, so the duration shown and the "rate" extra
        // both stay "30".
        home.ratePopup.getContentView().findViewById(R.id.close).performClick();
        home.getView().findViewById(R.id.start).performClick();
        // Taken before the assertions so that the intent start sent is the one checked.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("30", home.rateView.getText().toString());
        assertEquals("30", next.getStringExtra("rate"));
        assertEquals(OrderFormEditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("tag"));
        assertEquals("上海图书馆", ((SendHistoryBean) next.getSerializableExtra("sendInfo")).getShortAddress());
        assertEquals("李四", ((SendHistoryBean) next.getSerializableExtra("receiveInfo")).getName());
    }

    /** With GPS off the tab asks to turn it on; 确定 opens the location settings. */
    @Test
    public void gpsOffOpensTheLocationSettings() throws Exception {
        // The GPS provider is disabled before the activity is built, so the tab finds it off on
        // its first check.
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Presses the dialog button labelled 确定.
        clickInDialog("确定");
        Intent settings = Shadows.shadowOf(activity).getNextStartedActivity();
        // A null intent also fails here, not just a different action.
        assertTrue(settings != null && Settings.ACTION_LOCATION_SOURCE_SETTINGS.equals(settings.getAction()));
    }
}
