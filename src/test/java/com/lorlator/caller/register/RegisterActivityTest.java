/*
 * Covers RegisterActivity and ForgetPasswordActivity as they are reached from LoginActivity,
 * against the rule's stub server. firstStep opens registration from the login button, waits until
 * the server has sent a code and fills in the phone, code and both passwords. The tests then
 * finish a registration, let the 60-second countdown run on the paused main looper, or check the
 * password rules. The reset test runs the forgotten-password steps, hands their result back to the
 * login screen, and logs in with the new password. Each test starts as a new process.
 */
package com.lorlator.caller.register;

import static com.lorlator.caller.TestSupport.PHONE;
import static com.lorlator.caller.TestSupport.await;
import static com.lorlator.caller.TestSupport.callerXml;
import static com.lorlator.caller.TestSupport.toast;
import static com.lorlator.caller.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lorlator.caller.R;
import com.lorlator.caller.TestSupport;
import com.lorlator.caller.ui.login.LoginActivity;
import com.lorlator.caller.util.Md5Util;
import com.lorlator.stubserver.StubServerRule;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Register with an SMS code (RegisterActivity) and reset a forgotten password (ForgetPasswordActivity). */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    @Rule public final StubServerRule stub = new StubServerRule();

    /**
     * No member is made for this phone, so registration is free to create it.
     */
    static final String NEW_PHONE = "15900000002";

    @Before
    public void newProcess() {
        // Runs before every test, so each one starts with nothing stored from the one before.
        TestSupport.newProcess();
    }

    /** The login screen starts the one its button opens, for a result. */
    static <T extends Activity> T openFromLogin(int button, Class<T> screen) {
        // Starts the login screen the same way each time, through an explicit intent to
        // LoginActivity.
        Intent login = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        activity.findViewById(button).performClick();
        // A null here means the button started nothing for a result, and the next line fails.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        // The screen is built with the very intent the login screen sent, so its extras reach it
        // unchanged.
        return Robolectric.buildActivity(screen, started.intent).setup().get();
    }

    /** Phone, SMS code and password on the first step; the caller presses next. */
    private RegisterActivity firstStep() throws Exception {
        RegisterActivity activity = openFromLogin(R.id.register_but, RegisterActivity.class);
        type(activity, R.id.username, NEW_PHONE);
        activity.findViewById(R.id.retry_verify).performClick();
        // Waits for both conditions: the server has recorded a code, and the retry button is
        // disabled because its countdown has begun.
        await("SMS code sent", () -> stub.server.smsCode(NEW_PHONE) != null && !activity.findViewById(R.id.retry_verify).isEnabled());
        // The code typed is the one the stub server recorded for this phone.
        type(activity, R.id.verify_code, stub.server.smsCode(NEW_PHONE));
        type(activity, R.id.password, "secret1");
        type(activity, R.id.affirm, "secret1");
        return activity;
    }

    @Test
    public void registersWithAnSmsCodeAndIsLoggedIn() throws Exception {
        RegisterActivity activity = firstStep();
        // On this screen testgetcode_but moves from the first step to the second.
        activity.findViewById(R.id.testgetcode_but).performClick();
        // Runs posted main-thread work so the second step's title is set before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("设置密码", ((TextView) activity.findViewById(R.id.title_bar_title)).getText().toString());

        type(activity, R.id.nikename, "小明");
        ((RadioGroup) activity.findViewById(R.id.sex_radio_group)).check(R.id.sex_nan);
        activity.findViewById(R.id.isRecommend).performClick();
        activity.findViewById(R.id.ok_register).performClick();
        await("registered", activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(NEW_PHONE, callerXml().getString("username", null));
        // The memberId stored locally must be the id the server gave the new member.
        assertEquals(stub.server.member(NEW_PHONE).getString("id"), callerXml().getString("memberId", null));
        assertNotNull(callerXml().getString("ticket", null));
        assertEquals("小明", stub.server.member(NEW_PHONE).getString("name"));
        // Picking sex_nan makes the server store gender 1.
        assertEquals(1, stub.server.member(NEW_PHONE).getIntValue("gender"));
        assertEquals(Md5Util.md5Hex("secret1"), stub.server.member(NEW_PHONE).getString("password"));
    }

    @Test
    public void resetsAForgottenPasswordAndLogsInWithTheNewOne() throws Exception {
        // An existing member whose password is to be replaced.
        stub.server.makeMember(PHONE, "secret1", 0);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The title bar's right button opens the reset screen.
        login.findViewById(R.id.title_bar_right_layout).performClick();
        ForgetPasswordActivity activity = TestSupport.open(login, ForgetPasswordActivity.class);
        type(activity, R.id.username, PHONE);
        activity.findViewById(R.id.testgetcode_but).performClick();
        await("verify step", () -> activity.findViewById(R.id.next_step) != null && activity.findViewById(R.id.next_step).isShown());
        assertEquals("重置密码", ((TextView) activity.findViewById(R.id.title_bar_title)).getText().toString());

        ((EditText) activity.findViewById(R.id.verify_code)).setText(stub.server.smsCode(PHONE));
        activity.findViewById(R.id.next_step).performClick();
        // Runs the posted main-thread work so the password step is in place before typing.
        shadowOf(Looper.getMainLooper()).idle();
        type(activity, R.id.password, "newpass1");
        type(activity, R.id.affirm, "newpass1");
        activity.findViewById(R.id.ok_register).performClick();
        // The activity finishes only after the reset reply came back.
        await("reset", activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        TestSupport.returnResult(login, activity);
        assertFalse("a reset is no login: the login screen stays", login.isFinishing());
        type(login, R.id.username, PHONE);
        type(login, R.id.passowrd, "newpass1");
        login.findViewById(R.id.login_btn).performClick();
        await("logged in with the new password", login::isFinishing);
        // A ticket is stored only by this login with the new password, since the reset alone
        // stores none.
        assertNotNull(callerXml().getString("ticket", null));
    }

    /** After the code is sent the button counts down 60 s, then may be pressed again. */
    @Test
    public void theSmsCountdownEnablesTheButtonAgain() throws Exception {
        RegisterActivity activity = firstStep();
        Button retry = (Button) activity.findViewById(R.id.retry_verify);
        // The first tick already shows 59 seconds left.
        assertEquals("59 秒后重发验证码", retry.getText().toString());
        // idleFor advances the paused looper's clock; after 30 of the 60 seconds the button is
        // still disabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(retry.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // After 60 seconds in all the countdown is over, and the button is enabled again with its
        // plain text.
        assertTrue(retry.isEnabled());
        assertEquals("重发验证码", retry.getText().toString());
    }

    /** The first step refuses a short password and a differing repeat, and stays. */
    @Test
    public void theFirstStepChecksThePasswords() throws Exception {
        RegisterActivity activity = firstStep();
        // Five characters are refused, while the seven-character password of firstStep passes.
        type(activity, R.id.password, "12345");
        type(activity, R.id.affirm, "12345");
        activity.findViewById(R.id.testgetcode_but).performClick();
        assertEquals("密码长度必需大于6位", toast());
        type(activity, R.id.password, "secret1");
        // Same length, but the repeat differs from the password.
        type(activity, R.id.affirm, "secret2");
        activity.findViewById(R.id.testgetcode_but).performClick();
        assertEquals("两次输入密码不一致", toast());
        // The title is still the first step's, so neither click moved on.
        assertEquals("注册账号", ((TextView) activity.findViewById(R.id.title_bar_title)).getText().toString());
    }
}
