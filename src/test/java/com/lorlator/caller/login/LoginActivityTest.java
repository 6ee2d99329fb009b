package com.lorlator.caller.login;

import static com.lorlator.caller.TestSupport.await;
import static com.lorlator.caller.TestSupport.callerXml;
import static com.lorlator.caller.TestSupport.newProcess;
import static com.lorlator.caller.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.lorlator.caller.R;
import com.lorlator.caller.homepage.HomePageActivity;
import com.lorlator.stubserver.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older generation's login (login/LoginActivity): through HttpRequestManager, then the Baidu home. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule public final StubServerRule stub = new StubServerRule();

    @Test
    public void logsInStoresTheTicketAndOpensTheBaiduHome() throws Exception {
        newProcess();
        String memberId = stub.server.makeMember("13800000002", "secret2", 0);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.title_bar_left_layout).getVisibility());
        type(activity, R.id.username, "13800000002");
        type(activity, R.id.passowrd, "secret2");
        activity.findViewById(R.id.login_btn).performClick();
        await("logged in", activity::isFinishing);

        assertEquals(memberId, callerXml().getString("memberId", null));
        assertEquals("13800000002", callerXml().getString("username", null));
        assertEquals(HomePageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
