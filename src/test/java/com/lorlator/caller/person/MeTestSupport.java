package com.lorlator.caller.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lorlator.caller.request.RequestHeaders;
import com.lorlator.caller.util.AppUtils;
import com.lorlator.stubserver.StubServer;
import com.lorlator.stubserver.StubServerRule;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** What the me tab's tests share: a member logged in, the screen a screen starts, the server's answers. */
final class MeTestSupport {
    static final String PHONE = "13800001234";
    static final String PASSWORD = "secret1";

    private MeTestSupport() {
    }

    /**
     * The server's rule, and a new process for the app: each Robolectric test has a new Application, while
     * RequestHeaders keeps the activity (so the application and its ticket) it was first given.
     */
    static class Server extends StubServerRule {
        @Override
        protected void before() {
            super.before();
            try {
                Field instance = RequestHeaders.class.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A new member on the server, logged in as LoginActivity leaves it (ticket, username, memberId in caller.xml). */
    static void logIn(StubServer server, int balance) {
        String memberId = server.makeMember(PHONE, PASSWORD, balance);
        AppUtils.saveLoginInfo(server.ticket(PHONE), PHONE, memberId);
    }

    /** Runs the main looper, its clock following, until the condition holds (at most 30 s). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue("no answer in time", condition.getAsBoolean());
    }

    /** The intent that the screen started last, checked to be for the given screen. */
    static Intent started(Activity from, Class<? extends Activity> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the given screen as the last intent of from asked for, and shows it. */
    static <T extends Activity> T open(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, started(from, screen)).setup().visible().get();
    }

    /** Hands the finished screen's result back to the screen that started it. */
    static void returnResult(Activity to, Activity finished) {
        shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** The text of the last toast (ToastUtil shows its text in a custom view). */
    static String lastToast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }
}
