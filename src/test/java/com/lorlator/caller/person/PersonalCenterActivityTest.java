/*
 * Checks the older personal center screen against a stub server. The first test logs in, creates
 * and pays for one order, then waits for the member's details and order statistics to fill in; it
 * also follows the today tile to its detail screen. The second test opens the about page and
 * closes it from the title bar.
 */
package com.lorlator.caller.person;

import static com.lorlator.caller.TestSupport.LAT;
import static com.lorlator.caller.TestSupport.LON;
import static com.lorlator.caller.TestSupport.PHONE;
import static com.lorlator.caller.TestSupport.TO_LAT;
import static com.lorlator.caller.TestSupport.TO_LON;
import static com.lorlator.caller.TestSupport.await;
import static com.lorlator.caller.TestSupport.logIn;
import static com.lorlator.caller.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.lorlator.caller.R;
import com.lorlator.caller.bean.OrderStatisticsItemBean;
import com.lorlator.stubserver.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older generation's personal center (PersonalCenterActivity, through HttpRequestManager) and its about page. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterActivityTest {
    @Rule public final StubServerRule stub = new StubServerRule();

    @Test
    public void showsTheMemberAndTheStatisticsFromTheServer() throws Exception {
        logIn(stub.server, 0);
        // One order for the logged-in member, with its charge confirmed, so the statistics below
        // count one paid order.
        String no = stub.server.makeOrder(PHONE, 1, LON, LAT, TO_LON, TO_LAT);
        stub.server.confirmCharge(no);

        PersonalCenterActivity activity = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        // The head layout is visible straight after setup, before any server reply arrives.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.head_layout).getVisibility());
        await("member info", () -> PHONE.equals(text(activity, R.id.phone_number)));
        assertEquals("用户0009", text(activity, R.id.nick_name));
        // Today's count and the overall count both read 1, because the one order was made today.
        await("statistics", () -> "1".equals(text(activity, R.id.today_num)));
        assertEquals("1", text(activity, R.id.total_num));
        assertEquals("12.00", text(activity, R.id.total_money)); // goods type 1 over 3.8 km: 1200 fen

        activity.findViewById(R.id.today_statistics).performClick();
        Intent today = shadowOf(activity).getNextStartedActivity();
        assertEquals(TodayStatisticsActivity.class.getName(), today.getComponent().getClassName());
        // The tap hands today's figures to the next screen as a parcelable extra named bean, which
        // carries the same count of 1.
        assertEquals(1, ((OrderStatisticsItemBean) today.getParcelableExtra("bean")).getOrderCount());
    }

    @Test
    public void theAboutPageGoesBack() {
        SynopsisActivity about = Robolectric.buildActivity(SynopsisActivity.class).setup().get();
        assertEquals("关于", text(about, R.id.title_bar_title));
        about.findViewById(R.id.title_bar_left_layout).performClick();
        // Tapping the left area of the title bar finishes the page.
        assertTrue(about.isFinishing());
    }
}
