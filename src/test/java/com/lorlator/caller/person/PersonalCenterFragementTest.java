/*
 * Tests the me tab hosted in a bare FragmentActivity. The tab starts logged out, with
 * placeholders, and its login button leads to the login screen. After logging in there, the same
 * tab fills in the member and his statistics from the stub server. A second tab instance in a new
 * host then shows the member again, and the hotline row starts a dialer.
 */
package com.lorlator.caller.person;

import static com.lorlator.caller.TestSupport.PASSWORD;
import static com.lorlator.caller.TestSupport.PHONE;
import static com.lorlator.caller.TestSupport.await;
import static com.lorlator.caller.TestSupport.newProcess;
import static com.lorlator.caller.TestSupport.started;
import static com.lorlator.caller.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.lorlator.caller.R;
import com.lorlator.caller.ui.login.LoginActivity;
import com.lorlator.stubserver.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job: the me tab, logged out, logging in from it, then the member and his statistics; the hotline. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterFragementTest {
    @Rule
    public final StubServerRule stub = new StubServerRule();

    @Test
    public void logsInFromTheTabAndShowsTheMemberAndHisStatistics() throws Exception {
        // Starts from a fresh process with no stored login, so the member exists only on the
        // server.
        newProcess();
        stub.server.makeMember(PHONE, PASSWORD, 0);
        // one order paid today, 10.00 (a first-tag order under 3 km)
        stub.server.confirmCharge(stub.server.makeOrder(PHONE, 1, 121.470, 31.230, 121.480, 31.240));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PersonalCenterFragement tab = new PersonalCenterFragement();
        // commitNow attaches the tab at once, so its views exist for the checks that follow.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        assertEquals(View.VISIBLE, tab.loginButton.getVisibility());
        assertEquals(View.GONE, tab.headLayout.getVisibility());
        // While logged out, the statistics show a placeholder.
        assertEquals("——", tab.todayNumText.getText().toString());

        tab.loginButton.performClick();
        Intent toLogin = started(host, LoginActivity.class);
        assertEquals(1, toLogin.getIntExtra("login_type", 0));
        // The login screen is built from the same intent the tab started, so it keeps the
        // login_type extra.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        type(login, R.id.username, PHONE);
        type(login, R.id.passowrd, PASSWORD);
        login.findViewById(R.id.login_btn).performClick();
        // Waits for the statistics and for a non-empty name together before the field checks
        // below.
        await("the member and his statistics", () -> "1".equals(tab.todayNumText.getText().toString()) && tab.nickNameText.length() > 0);

        assertEquals(View.VISIBLE, tab.headLayout.getVisibility());
        assertEquals(View.GONE, tab.loginButton.getVisibility());
        assertEquals(stub.server.member(PHONE).getString("name"), tab.nickNameText.getText().toString());
        assertEquals(PHONE, tab.phoneNumberText.getText().toString());
        // The one order was paid today, so today's money and the total money are the same 10.00.
        assertEquals("10.00", tab.todayMoneyText.getText().toString());
        assertEquals("1", tab.totalNumText.getText().toString());
        assertEquals("10.00", tab.totalMoneyText.getText().toString());

        // the tab shown again while logged in: the member comes from the cache that logging in wrote
        PersonalCenterFragement again = new PersonalCenterFragement();
        // A new host and a new tab instance, with no state carried over from the first.
        Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager()
                .beginTransaction().add(android.R.id.content, again).commitNow();
        await("the cached member", () -> again.nickNameText.length() > 0);
        assertEquals(tab.nickNameText.getText().toString(), again.nickNameText.getText().toString());

        tab.getView().findViewById(R.id.service_hotline).performClick();
        // The tab's click starts the dialer through its host activity, so the intent is read from
        // the host.
        Intent dial = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getData().toString());
    }
}
