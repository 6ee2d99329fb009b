/*
 * Logs a member in through the older login screen against the server, starting it with login_type
 * 3. A RESULT_OK from the password-reset screen leaves the screen open. The login itself then
 * finishes the screen, stores the member id and username in the app's preferences, and starts
 * OrderFormActivity.
 */
package com.lorlator.caller.login;

import static com.lorlator.caller.TestSupport.await;
import static com.lorlator.caller.TestSupport.callerXml;
import static com.lorlator.caller.TestSupport.newProcess;
import static com.lorlator.caller.TestSupport.startedForResult;
import static com.lorlator.caller.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lorlator.caller.R;
import com.lorlator.caller.orderform.OrderFormActivity;
import com.lorlator.stubserver.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older generation's login (login/LoginActivity): through HttpRequestManager, then its follow-up. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule public final StubServerRule stub = new StubServerRule();

    @Test
    public void logsInStoresTheTicketAndOpensTheOrdersForLoginType3() throws Exception {
        newProcess();
        String memberId = stub.server.makeMember("13800000002", "secret2", 0);
        // as the older home's 我的订单 starts it while logged out
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("login_type", 3)).setup().get();
        // With login_type 3, the back item in the title bar is visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.title_bar_left_layout).getVisibility());
        // a password reset (找回密码) that answers RESULT_OK is no login: the screen stays for the new password
        activity.findViewById(R.id.title_bar_right_layout).performClick();
        // startedForResult yields the reset screen's request, so the result can be delivered
        // against it.
        shadowOf(activity).receiveResult(startedForResult(activity).intent, Activity.RESULT_OK, null);
        assertFalse(activity.isFinishing());
        type(activity, R.id.username, "13800000002");
        type(activity, R.id.passowrd, "secret2");
        activity.findViewById(R.id.login_btn).performClick();
        // The login answers asynchronously, so the test polls for the screen to finish.
        await("logged in", activity::isFinishing);

        // callerXml reads the preferences the login wrote; both the member id and the username
        // typed above must be there.
        assertEquals(memberId, callerXml().getString("memberId", null));
        assertEquals("13800000002", callerXml().getString("username", null));
        // For login_type 3, the screen opened after login is the order list.
        assertEquals(OrderFormActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
