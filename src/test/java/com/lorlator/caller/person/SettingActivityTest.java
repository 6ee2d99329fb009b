/*
 * Tests the settings screen with a logged-in member and a stub server. One test writes feedback
 * that is too long and checks what the server receives. The other checks the version label and the
 * addresses of the about and questions pages. It also checks that logging out starts the login
 * screen, finishes settings and drops the stored login.
 */
package com.lorlator.caller.person;

import static com.lorlator.caller.TestSupport.await;
import static com.lorlator.caller.TestSupport.logIn;
import static com.lorlator.caller.TestSupport.open;
import static com.lorlator.caller.TestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlator.caller.R;
import com.lorlator.caller.base.CallerApplication;
import com.lorlator.caller.homepage.WebActivity;
import com.lorlator.caller.ui.login.LoginActivity;
import com.lorlator.stubserver.StubServerRule;

import java.util.Collections;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job: settings: feedback (at most 140 characters), the about and questions pages, logging out. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Rule
    public final StubServerRule stub = new StubServerRule();
    private SettingActivity settings;

    @Before
    public void openSettings() {
        logIn(stub.server, 0);
        settings = Robolectric.buildActivity(SettingActivity.class).setup().visible().get();
    }

    @Test
    public void sendsFeedbackCutAt140Characters() throws Exception {
        settings.findViewById(R.id.opinion_button).performClick();
        OpinionActivity opinion = open(settings, OpinionActivity.class);
        // Commit is disabled while the feedback is empty.
        assertFalse(opinion.findViewById(R.id.commit).isEnabled());
        ((EditText) opinion.findViewById(R.id.opinion_edittext)).setText(String.join("", Collections.nCopies(150, "好")));
        // After the over-long input, the counter shows its format filled with 0.
        assertEquals(opinion.getString(R.string.opinion_number_statistics, 0),
                ((TextView) opinion.findViewById(R.id.opinion_text_number)).getText().toString());
        opinion.findViewById(R.id.commit).performClick();
        await("sent", opinion::isFinishing);
        // The server holds exactly one feedback entry, made of the first 140 characters.
        assertEquals(Collections.singletonList(String.join("", Collections.nCopies(140, "好"))), stub.server.feedback());
    }

    @Test
    public void opensTheHelpPagesAndLogsOutClearingTheStoredLogin() throws Exception {
        assertTrue(((TextView) settings.findViewById(R.id.versionText)).getText().toString().endsWith("C1.4.1"));
        settings.findViewById(R.id.synopsis_button).performClick();
        WebActivity about = open(settings, WebActivity.class);
        assertEquals("关于示例应用", ((TextView) about.findViewById(R.id.title_bar_title)).getText().toString());
        // The about page opens, and its web view loads the about address.
        assertEquals("http://www.courier.example/site/about.html",
                shadowOf((WebView) about.findViewById(R.id.web_view)).getLastLoadedUrl());
        settings.findViewById(R.id.common_question_button).performClick();
        // The questions page is checked only through the url extra of the intent that starts it.
        assertEquals("http://www.courier.example/site/question.html",
                started(settings, WebActivity.class).getStringExtra("url"));

        // Logging out starts the login screen, finishes settings and clears the login state.
        settings.findViewById(R.id.logout_button).performClick();
        started(settings, LoginActivity.class);
        assertTrue(settings.isFinishing());
        assertFalse(CallerApplication.getInstance().isLoggedIn());
        // Both the ticket and memberId in caller.xml are cleared: the ticket reads back as empty,
        // and memberId is removed.
        assertEquals("", settings.getSharedPreferences("caller.xml", Context.MODE_PRIVATE).getString("ticket", ""));
        assertFalse(settings.getSharedPreferences("caller.xml", Context.MODE_PRIVATE).contains("memberId"));
    }
}
