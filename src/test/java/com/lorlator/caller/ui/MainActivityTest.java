/*
 * Runs MainActivity with its FragmentTabHost against the rule's stub server. main builds the
 * screen with a tabIndex extra and drains the main looper, and homeTags waits until the home tab's
 * tag list has children, so no late reply reaches a fragment after the test. The tests check the
 * three tab titles and the fragment each tab shows, and that CallerService is started with the
 * screen and stopped on destroy. They also check the offline dialog leading to Wi-Fi settings, and
 * that Back exits only on a second press within two seconds.
 */
package com.lorlator.caller.ui;

import static com.lorlator.caller.TestSupport.await;
import static com.lorlator.caller.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TabWidget;
import android.widget.TextView;

import com.lorlator.caller.R;
import com.lorlator.caller.homepage.HomeFragment;
import com.lorlator.caller.link.CallerService;
import com.lorlator.caller.person.PersonalCenterFragement;
import com.lorlator.caller.ui.order.OrderManagerFragment;
import com.lorlator.stubserver.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The main screen: three tabs, the push service, the offline dialog and double Back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule public final StubServerRule stub = new StubServerRule();

    /**
     * The test runtime's application, used for intents, started and stopped services, and the
     * connectivity shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private ActivityController<MainActivity> main(int tabIndex) {
        Intent intent = new Intent(app, MainActivity.class).putExtra("tabIndex", tabIndex);
        // setup runs the activity through create, start and resume.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Runs the work the start posted before any assertion.
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /** Runs the main looper until the home tab's tags have come, so that no reply reaches its fragment after the test. */
    private static void homeTags(MainActivity activity) throws InterruptedException {
        ViewGroup tags = (ViewGroup) activity.findViewById(R.id.tag_list);
        await("the home tab's tags", () -> tags.getChildCount() > 0);
    }

    @Test
    public void threeTabsFromTheTabIndexAndThePushServiceForTheScreensLife() throws InterruptedException {
        // tabIndex 2 selects the third tab, the me tab.
        ActivityController<MainActivity> controller = main(2);
        MainActivity activity = controller.get();
        TabWidget tabs = ((FragmentTabHost) activity.findViewById(android.R.id.tabhost)).getTabWidget();
        String[] titles = {"首页", "订单", "我的"};
        assertEquals(3, tabs.getTabCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], ((TextView) tabs.getChildTabViewAt(i).findViewById(R.id.tag_item_text)).getText().toString());
        }
        assertTrue(activity.getCurrentFragment() instanceof PersonalCenterFragement);
        tabs.getChildTabViewAt(1).performClick();
        // Idling lets the tab change complete before the current fragment is read.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getCurrentFragment() instanceof OrderManagerFragment);
        tabs.getChildTabViewAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getCurrentFragment() instanceof HomeFragment);
        homeTags(activity);
        // With the network on, no dialog is shown.
        assertNull("online: no dialog", ShadowDialog.getLatestDialog());

        // The service is started when the screen is created...
        assertEquals(CallerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        controller.destroy();
        // ...and stopped when it is destroyed.
        assertEquals(CallerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void offlineTheDialogLeadsToTheWifiSettings() throws InterruptedException {
        // With no active network the screen treats itself as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity activity = main(0).get();
        homeTags(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您还没有打开网络", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        // button_one dismisses the dialog and opens the Wi-Fi settings.
        dialog.findViewById(R.id.button_one).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void backExitsOnlyWhenPressedTwiceWithinTwoSeconds() throws InterruptedException {
        MainActivity activity = main(0).get();
        homeTags(activity);
        // Only the key-down of Back is sent, straight to onKeyDown.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", toast());
        Thread.sleep(2100); // the app reads the wall clock
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // After 2.1 s the first press has expired, so this press only counts as a new first press.
        assertFalse("the first press has expired", activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // The third press comes within two seconds of the second, so the screen finishes.
        assertTrue(activity.isFinishing());
    }
}
