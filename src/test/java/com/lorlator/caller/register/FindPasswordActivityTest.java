/*
 * Registers a new phone through FindPasswordActivity on its own, against the rule's stub server.
 * The phone step asks the server for an SMS code, the verify step takes the code the server
 * recorded, and the last step enables its register button only once passwords, name and gender are
 * all set. After the click the test checks the finished activity's result, the username stored in
 * caller.xml, and the member the server saved, whose password is an MD5 hex digest.
 */
package com.lorlator.caller.register;

import static com.lorlator.caller.TestSupport.await;
import static com.lorlator.caller.TestSupport.callerXml;
import static com.lorlator.caller.TestSupport.newProcess;
import static com.lorlator.caller.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lorlator.caller.R;
import com.lorlator.caller.util.Md5Util;
import com.lorlator.stubserver.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** FindPasswordActivity used alone: the older three-step registration (phone, SMS code, password and name). */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordActivityTest {
    @Rule public final StubServerRule stub = new StubServerRule();

    @Test
    public void registersInThreeStepsAndIsLoggedIn() throws Exception {
        // The test starts as a new process, so nothing from an earlier test is stored when the
        // first activity is built.
        newProcess();
        // A phone that no test here makes a member beforehand, so registration creates it.
        String phone = "15900000003";
        FindPasswordActivity activity = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        type(activity, R.id.username, phone);
        activity.findViewById(R.id.testgetcode_but).performClick();
        // findViewById can return null before the verify step is shown, hence the null check ahead
        // of isShown.
        await("verify step", () -> activity.findViewById(R.id.next_step) != null && activity.findViewById(R.id.next_step).isShown());
        assertEquals("验证手机号", ((TextView) activity.findViewById(R.id.title_bar_title)).getText().toString());

        ((EditText) activity.findViewById(R.id.verify_code)).setText(stub.server.smsCode(phone));
        activity.findViewById(R.id.next_step).performClick();
        // Runs the main-thread work posted by the click, so the password step is in place before
        // typing.
        shadowOf(Looper.getMainLooper()).idle();
        type(activity, R.id.password, "secret1");
        type(activity, R.id.affirm, "secret1");
        type(activity, R.id.nikename, "小王");
        // With passwords and name but no gender picked, the button stays disabled.
        assertFalse(activity.findViewById(R.id.ok_register).isEnabled());
        // the gender, picked last, completes the form
        ((RadioGroup) activity.findViewById(R.id.sex_radio_group)).check(R.id.sex_nan);
        assertTrue(activity.findViewById(R.id.ok_register).isEnabled());
        activity.findViewById(R.id.ok_register).performClick();
        // The activity finishes only after the registration reply came back.
        await("registered", activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(phone, callerXml().getString("username", null));
        assertEquals("小王", stub.server.member(phone).getString("name"));
        // Picking sex_nan makes the server store gender 1.
        assertEquals(1, stub.server.member(phone).getIntValue("gender"));
        // The server holds the MD5 hex of the password, not the password typed.
        assertEquals(Md5Util.md5Hex("secret1"), stub.server.member(phone).getString("password"));
    }
}
