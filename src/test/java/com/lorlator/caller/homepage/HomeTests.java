package com.lorlator.caller.homepage;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlator.caller.base.CallerApplication;
import com.lorlator.caller.location.LocationHelper;
import com.lorlator.caller.request.RequestHeaders;
import com.lorlator.caller.util.AppUtils;
import com.lorlator.stubserver.StubServer;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** What the home area's tests share: a logged-in member, a location fix, the main looper, dialogs and toasts. */
final class HomeTests {

    static final String PHONE = "13800000000";

    /** 上海图书馆 in the stand-ins' place list; 人民广场 is about 3.6 km away. */
    static final double LAT = 31.2069, LON = 121.4458, TO_LAT = 31.2317, TO_LON = 121.4737;

    private HomeTests() {
    }

    /** A member of the server, logged in as the login screen leaves it; returns the memberId. */
    static String login(StubServer server) throws Exception {
        newProcess();
        String memberId = server.makeMember(PHONE, "secret", 10000);
        AppUtils.saveLoginInfo(server.ticket(PHONE), PHONE, memberId);
        return memberId;
    }

    /**
     * RequestHeaders and LocationHelper as a new process has them: Robolectric makes a new Application for each
     * test but keeps static fields, so they would still hold an earlier test's application, ticket and location
     * client. The application's location set-up (CallerApplication.onCreate) is then done on the new helper.
     */
    static void newProcess() throws Exception {
        for (Class<?> type : new Class<?>[]{RequestHeaders.class, LocationHelper.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        CallerApplication app = (CallerApplication) RuntimeEnvironment.getApplication();
        LocationHelper.getInstance(app).configure(app);
        LocationHelper.getInstance(app).start();
    }

    /** A GPS fix on the device's LocationManager. */
    static void fix(double lat, double lon) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(lm).simulateLocation(fix);
    }

    /** Clicks the view showing this text in the latest dialog. */
    static void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = find(dialog.getWindow().getDecorView(), text);
        assertTrue("no \"" + text + "\" in the dialog", view != null);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    static View find(View root, String text) {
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

    /** The text of the latest toast (the app's toasts are a TextView). */
    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }
}
