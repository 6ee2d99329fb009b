package com.lorlator.caller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lorlator.caller.base.CallerApplication;
import com.lorlator.caller.location.LocationHelper;
import com.lorlator.caller.request.RequestHeaders;
import com.lorlator.caller.util.AppUtils;
import com.lorlator.caller.widget.SuperEditText;
import com.lorlator.stubserver.StubServer;
import com.lorlator.stubserver.StubServerRule;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.apache.http.Header;
import org.junit.Before;
import org.junit.Rule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * What the tests share: a new process for the app, a logged-in member, waiting on the server's replies, the screens
 * a screen starts, toasts and dialogs. The orders tests extend it for the replacement server and a member logged in
 * before each test; the others use its static members.
 */
public abstract class TestSupport {
    @Rule public final StubServerRule stub = new StubServerRule();

    public static final String PHONE = "13800000009";
    public static final String PASSWORD = "secret1";
    /** 上海图书馆 in the stand-ins' place list; 人民广场 (TO_) is about 3.6 km away; LON2, LAT2 about 1 km, so that an
     *  order there costs its goods type's base price. */
    public static final double LAT = 31.2069, LON = 121.4458, TO_LAT = 31.2317, TO_LON = 121.4737, LON2 = 121.4558, LAT2 = LAT;

    public static final int OK_BUTTON = R.id.button_one;
    public static final int OTHER_BUTTON = R.id.button_two;

    @Before
    public void logIn() {
        logIn(stub.server, balance());
    }

    /** The member's wallet in fen. */
    protected int balance() {
        return 0;
    }

    /** Publishes an order with these fields as the app does (POST /book/order/add with the member's ticket); its number. */
    protected String publish(RequestParams params) {
        String[] body = new String[1];
        SyncHttpClient client = new SyncHttpClient();
        client.addHeader("ticket", stub.server.ticket(PHONE));
        client.post("https://api.example/book/order/add", params, new TextHttpResponseHandler() {
            @Override public void onSuccess(int status, Header[] headers, String response) { body[0] = response; }
            @Override public void onFailure(int status, Header[] headers, String response, Throwable e) { body[0] = response; }
        });
        return JSON.parseObject(body[0]).getJSONObject("data").getString("orderNo");
    }

    protected String makeOrder(int goodsType) {
        return stub.server.makeOrder(PHONE, goodsType, LON, LAT, LON2, LAT2);
    }

    /**
     * RequestHeaders and the location helpers as a new process has them: Robolectric makes a new Application for each
     * test but keeps static fields, so they would still hold an earlier test's activity, ticket and location client.
     * The application's location set-up (CallerApplication.onCreate) is then done on the new helper.
     */
    public static void newProcess() {
        try {
            for (Field instance : new Field[]{RequestHeaders.class.getDeclaredField("instance"),
                    LocationHelper.class.getDeclaredField("instance"),
                    com.lorlator.caller.location.LocationManager.class.getDeclaredField("manager")}) {
                instance.setAccessible(true);
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        CallerApplication app = (CallerApplication) RuntimeEnvironment.getApplication();
        LocationHelper.getInstance(app).configure(app);
        LocationHelper.getInstance(app).start();
    }

    /** A new process with a member of the server logged in as the login screen leaves it (ticket, username and
     *  memberId in caller.xml); returns the memberId. */
    public static String logIn(StubServer server, int balance) {
        newProcess();
        String memberId = server.makeMember(PHONE, PASSWORD, balance);
        AppUtils.saveLoginInfo(server.ticket(PHONE), PHONE, memberId);
        return memberId;
    }

    public static SharedPreferences callerXml() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("caller.xml", Context.MODE_PRIVATE);
    }

    /** A GPS fix on the device's LocationManager. */
    public static void fix(double lat, double lon) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /** Runs the main looper, its clock following, until the condition holds (the server's replies arrive on it; at most 30 s). */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        boolean held = condition.getAsBoolean();
        for (int i = 0; i < 3000 && !held; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            held = condition.getAsBoolean();
        }
        assertTrue(what, held);
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** The intent that the screen started last, checked to be for the given screen. */
    public static Intent started(Activity from, Class<? extends Activity> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the given screen as the last intent of from asked for, and shows it. */
    public static <T extends Activity> T open(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, started(from, screen)).setup().visible().get();
    }

    /** Hands the finished screen's result back to the screen that started it. */
    public static void returnResult(Activity to, Activity finished) {
        shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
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

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static void type(Activity activity, int field, String text) {
        ((SuperEditText) activity.findViewById(field)).setText(text);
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

    /** Clicks the view showing this text in the latest dialog. */
    public static void clickInDialog(String text) {
        View view = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertTrue("no \"" + text + "\" in the dialog", view != null);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
