/*
 * Logs in through LoginActivity against the rule's stub server and checks what a login leaves
 * behind: ticket, username and memberId in caller.xml, the member info cached for the me tab, the
 * update broadcast and the push alias. navigateAfterLogin is called directly to show which next
 * screen each login_type leads to. The input checks are shown to queue nothing on
 * RequestManager.executor. A stored ticket the server rejects is shown to end in a logout and a
 * single LoginActivity.
 */
package com.lorlator.caller.ui.login;

import static com.lorlator.caller.TestSupport.PHONE;
import static com.lorlator.caller.TestSupport.await;
import static com.lorlator.caller.TestSupport.callerXml;
import static com.lorlator.caller.TestSupport.toast;
import static com.lorlator.caller.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.IntentFilter;

import com.lorlator.caller.R;
import com.lorlator.caller.TestSupport;
import com.lorlator.caller.base.CallerApplication;
import com.lorlator.caller.homepage.OrderFormEditActivity;
import com.lorlator.caller.ui.order.LaundryOrderEditDetails;
import com.lorlator.caller.person.MyWalletActivity;
import com.lorlator.caller.person.SettingActivity;
import com.lorlator.caller.request.RequestManager;
import com.lorlator.caller.util.AppUtils;
import com.lorlator.stubserver.StubServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Log in (ui/login/LoginActivity) against the replacement server; 401 anywhere leads back to it. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule public final StubServerRule stub = new StubServerRule();

    /** RequestHeaders keeps the first activity of the process: each test is a new process. */
    @Before
    public void newProcess() {
        TestSupport.newProcess();
    }

    /**
     * Builds and sets up the login screen with the given login_type extra; the tests here use 0 to
     * 4.
     */
    static LoginActivity login(int loginType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("login_type", loginType);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    @Test
    public void logsInStoresTheTicketCachesMemberInfoAndSetsTheAlias() throws Exception {
        String memberId = stub.server.makeMember(PHONE, "secret1", 0);
        LoginActivity activity = login(1);
        type(activity, R.id.username, PHONE);
        // The button stays disabled until a password is typed too.
        assertFalse(activity.findViewById(R.id.login_btn).isEnabled());
        type(activity, R.id.passowrd, "secret1");
        activity.findViewById(R.id.login_btn).performClick();
        await("logged in", activity::isFinishing);

        assertEquals(PHONE, callerXml().getString("username", null));
        assertEquals(memberId, callerXml().getString("memberId", null));
        String ticket = callerXml().getString("ticket", null);
        assertNotNull(ticket);
        assertEquals("the application follows caller.xml", ticket, CallerApplication.getInstance().getTicket());
        // member info cached under the key the me tab reads (person/MemberInfoCallable)
        String cached = AppUtils.readCallerFile("http://member.app.example/memberInfo" + PHONE);
        // The cached text is the failure message, so a mismatch shows what was stored.
        assertTrue(cached, cached.contains("\"mobile\":\"" + PHONE + "\""));
        // login_type 1: the me tab is told to reload
        Intent update = RuntimeEnvironment.getApplication().registerReceiver(null, new IntentFilter("com.lorlator.caller_head_image_update"));
        assertTrue(update.getBooleanExtra("isUpdate", false));
        // The alias is set asynchronously, so the test waits until it holds this member's id.
        await("alias set", () -> activity.aliasManager != null && memberId.equals(activity.aliasManager.memberId));
    }

    /** After logging in: login_type 2 goes on to the order form (laundry's own for tag 7) with the login's extras, 3 just closes, 4 opens settings. */
    @Test
    public void theLoginTypeDecidesTheNextScreen() {
        LoginActivity activity = login(2);
        // The extra is added after creation; navigateAfterLogin reads the intent when it is
        // called.
        activity.getIntent().putExtra("goodsType", 3);
        activity.navigateAfterLogin();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderFormEditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("goodsType", 0));
        // A new activity for each case keeps getNextStartedActivity from seeing the previous
        // case's start.
        activity = login(2);
        activity.getIntent().putExtra("tag", "7");
        activity.navigateAfterLogin();
        assertEquals("laundry has its own form", LaundryOrderEditDetails.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity = login(3);
        activity.navigateAfterLogin();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // login_type 3 starts nothing and finishes the screen.
        assertTrue(activity.isFinishing());
        activity = login(4);
        activity.navigateAfterLogin();
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        stub.server.makeMember(PHONE, "secret1", 0);
        LoginActivity activity = login(0);
        type(activity, R.id.username, PHONE);
        type(activity, R.id.passowrd, "secret2");
        activity.findViewById(R.id.login_btn).performClick();
        // Waits for the server's error message to appear as the latest toast.
        await("answered", () -> "用户名或密码错误".equals(toast()));
        assertFalse(activity.isFinishing());
        // No ticket is stored after the rejected login.
        assertNull(callerXml().getString("ticket", null));
    }

    /** A phone off the pattern 1[34578]+9 digits, or a password under 6, is refused before any request. */
    @Test
    public void badPhoneOrShortPasswordSendsNothing() throws Exception {
        LoginActivity activity = login(0);
        // The executor's task count before the attempts; any request sent would raise it.
        long requests = RequestManager.executor.getTaskCount();
        // The first two phones have second digits 2 and 6, the third has only ten digits, and the
        // last pairs a valid phone with a five-character password.
        String[][] cases = {{"12800000000", "secret1", "手机号格式错误"}, {"16600000000", "secret1", "手机号格式错误"},
                {"1380000000", "secret1", "手机号格式错误"}, {"15800000000", "12345", "密码太短"}};
        for (String[] c : cases) {
            type(activity, R.id.username, c[0]);
            type(activity, R.id.passowrd, c[1]);
            activity.findViewById(R.id.login_btn).performClick();
            // The message names the failing phone and password.
            assertEquals(c[0] + "/" + c[1], c[2], toast());
        }
        // An unchanged count shows that none of the four attempts queued a request.
        assertEquals(requests, RequestManager.executor.getTaskCount());
    }

    /** A stored ticket the server no longer knows: the first screen that uses it logs out and opens login. */
    @Test
    public void a401LogsOutAndOpensLogin() throws Exception {
        stub.server.makeMember(PHONE, "secret1", 0);
        // A ticket the server never issued, plus username and memberId, committed before the
        // wallet screen reads them.
        callerXml().edit().putString("ticket", "0123456789abcdef0123456789abcdef").putString("username", PHONE).putString("memberId", "x").commit();
        // The wallet screen sends its requests as it is set up, so it meets the 401 without
        // further input.
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        await("logged out", wallet::isFinishing);
        // Waits for both answers before checking, so the second 401 has had its chance to start a
        // second login.
        await("both 401 answers (balance, trades)", () -> ShadowToast.shownToastCount() >= 2);
        assertEquals(LoginActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
        // Only one login was started, though two 401 answers came.
        assertNull("the second 401 opens no second login", shadowOf(wallet).getNextStartedActivity());
        // Logging out removes the ticket and memberId keys rather than emptying them.
        assertFalse(callerXml().contains("ticket"));
        assertFalse(callerXml().contains("memberId"));
        // The application's state is cleared too, not only caller.xml.
        assertFalse(CallerApplication.getInstance().isLoggedIn());
    }
}
