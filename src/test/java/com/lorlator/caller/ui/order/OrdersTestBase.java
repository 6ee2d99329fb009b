package com.lorlator.caller.ui.order;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lorlator.caller.R;
import com.lorlator.caller.request.RequestHeaders;
import com.lorlator.stubserver.StubServerRule;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the orders area's tests share: the replacement server, a logged-in member, waiting on the server's replies. */
public abstract class OrdersTestBase {
    @Rule public final StubServerRule stub = new StubServerRule();

    public static final String PHONE = "13800000009";
    /** Two points about 1 km apart, so an order costs its goods type's base price. */
    public static final double LON = 121.47, LAT = 31.23, LON2 = 121.48, LAT2 = 31.23;

    /** Logs the member in as the login screen leaves it: ticket, username and memberId in caller.xml. */
    @Before
    public void logIn() throws Exception {
        // RequestHeaders keeps the first activity of the process (and its application): each test is a new process
        Field instance = RequestHeaders.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        String memberId = stub.server.makeMember(PHONE, "secret1", balance());
        RuntimeEnvironment.getApplication().getSharedPreferences("caller.xml", Context.MODE_PRIVATE).edit()
                .putString("ticket", stub.server.ticket(PHONE)).putString("username", PHONE)
                .putString("memberId", memberId).commit();
    }

    /** The member's wallet in fen. */
    protected int balance() {
        return 0;
    }

    protected String makeOrder(int goodsType) {
        return stub.server.makeOrder(PHONE, goodsType, LON, LAT, LON2, LAT2);
    }

    /** Runs the main looper until the condition holds (the server's replies arrive on it; at most 30 s). */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        boolean held = condition.getAsBoolean();
        for (int i = 0; i < 3000 && !held; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            held = condition.getAsBoolean();
        }
        assertTrue(what, held);
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the app's last toast (ToastUtil shows a custom TextView). */
    public static String toast() {
        return ShadowToast.getLatestToast() == null ? null : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /** The latest shown message dialog (the app's CustomDialog / AlertDialog: title, message, button_one, button_two). */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.message) != null ? dialog : null;
    }

    public static String dialogText(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    /** Clicks a button of the latest dialog (button_one or button_two) and runs the main looper. */
    public static void clickDialog(int id) {
        dialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity started for a result (skipping plain starts, which the shadow lists too), or null. */
    public static ShadowActivity.IntentForResult startedForResult(Activity activity) {
        ShadowActivity.IntentForResult next;
        do {
            next = shadowOf(activity).getNextStartedActivityForResult();
        } while (next != null && next.requestCode < 0);
        return next;
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static final int OK_BUTTON = R.id.button_one;
    protected static final int OTHER_BUTTON = R.id.button_two;
}
