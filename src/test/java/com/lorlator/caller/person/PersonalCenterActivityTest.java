package com.lorlator.caller.person;

import static com.lorlator.caller.ui.order.OrdersTestBase.await;
import static com.lorlator.caller.ui.login.LoginActivityTest.forgetFirstActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorlator.caller.R;
import com.lorlator.caller.bean.OrderStatisticsItemBean;
import com.lorlator.caller.register.CommonQuestionActivity;
import com.lorlator.caller.util.AppUtils;
import com.lorlator.stubserver.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older generation's personal center (PersonalCenterActivity, through HttpRequestManager) and the older shells. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterActivityTest {
    @Rule public final StubServerRule stub = new StubServerRule();

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheMemberAndTheStatisticsFromTheServer() throws Exception {
        forgetFirstActivity();
        String phone = "13800000003";
        String memberId = stub.server.makeMember(phone, "secret", 0);
        AppUtils.saveLoginInfo(stub.server.ticket(phone), phone, memberId);
        String no = stub.server.makeOrder(phone, 1, 121.4458, 31.2069, 121.4737, 31.2317);
        stub.server.confirmCharge(no);

        PersonalCenterActivity activity = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.head_layout).getVisibility());
        await("member info", () -> phone.equals(text(activity, R.id.phone_number)));
        assertEquals("用户0003", text(activity, R.id.nick_name));
        await("statistics", () -> "1".equals(text(activity, R.id.today_num)));
        assertEquals("1", text(activity, R.id.total_num));
        assertEquals("12.00", text(activity, R.id.total_money)); // goods type 1 over 3.8 km: 1200 fen

        activity.findViewById(R.id.today_statistics).performClick();
        Intent today = shadowOf(activity).getNextStartedActivity();
        assertEquals(TodayStatisticsActivity.class.getName(), today.getComponent().getClassName());
        assertEquals(1, ((OrderStatisticsItemBean) today.getParcelableExtra("bean")).getOrderCount());
    }

    @Test
    public void theOlderShellsStartAndTheAboutPageGoesBack() {
        Robolectric.buildActivity(StatisticsActivity.class).setup();
        Robolectric.buildActivity(TodayOrderActivity.class).setup();
        Robolectric.buildActivity(CommonQuestionActivity.class).setup();
        SynopsisActivity about = Robolectric.buildActivity(SynopsisActivity.class).setup().get();
        assertEquals("关于", text(about, R.id.title_bar_title));
        about.findViewById(R.id.title_bar_left_layout).performClick();
        assertTrue(about.isFinishing());
    }
}
