/*
 * Drives the app from its launcher to a pushed order, saving a PNG of each screen on the way. Each
 * screen is started from the intent the previous one recorded, so the steps must run in this
 * order. run() alternates real sleeps, which let the stub server's threads reply, with equal
 * slices of main-looper time, which deliver those replies. shot() idles the looper, copies the
 * window with PixelCopy under native graphics, and hands the bitmap to write(). The notification
 * has no window, so its view is drawn by hand instead.
 */
package com.lorlator.caller;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.PixelCopy;
import android.view.View;
import android.widget.FrameLayout;

import com.lorlator.caller.guide.GuideActivity;
import com.lorlator.caller.link.CallerService;
import com.lorlator.caller.widget.SuperEditText;
import com.lorlator.stubserver.StubServerRule;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The README's start command (not part of the test suite: surefire runs it only when named). Runs the
 * app in Robolectric against the replacement server: GuideActivity started as the launcher starts it,
 * each screen it reaches started from the intent the app sends, and a PNG of each in target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartRunner {
    /**
     * The stub server whose members, orders, couriers and heartbeats the scenario sets up and
     * inspects.
     */
    @Rule public final StubServerRule stub = new StubServerRule();

    private static final File SCREENS = new File("target/screens");
    private static final String PHONE = "13800000000";

    private static void shot(Activity activity, String name) throws Exception {
        // Lets pending main-looper work, such as layout, finish before the pixels are copied.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // A one-element array lets the lambda hand back the PixelCopy result; -1 stays there if
        // the callback never ran.
        int[] result = {-1};
        PixelCopy.request(activity.getWindow(), bitmap, r -> result[0] = r, new Handler(Looper.getMainLooper()));
        // The result callback is posted to the main-looper handler, so it only runs during this
        // second idle.
        ShadowLooper.idleMainLooper();
        // Any result other than SUCCESS aborts the run, including -1 when no callback came.
        if (result[0] != PixelCopy.SUCCESS) {
            throw new IllegalStateException("PixelCopy result " + result[0]);
        }
        write(bitmap, name);
    }

    private static void write(Bitmap bitmap, String name) throws Exception {
        // Creates target/screens on first use; later calls find it already there.
        SCREENS.mkdirs();
        File out = new File(SCREENS, name + ".png");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        // Prints each file's path so the run's output lists every screenshot.
        System.out.println("[start] " + out);
    }

    /** Lets time pass for the main looper and the server's replies, until the condition holds at most. */
    private static void run(long millis, BooleanSupplier until) throws InterruptedException {
        // Each pass sleeps 50 ms and advances the looper 50 ms, stopping once the condition holds
        // or millis is used up. With a condition of () -> false it always waits the full time:
        // 1500 ms gives 30 passes.
        for (long waited = 0; waited < millis && !until.getAsBoolean(); waited += 50) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    /** Starts the activity the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T start(Intent intent) throws Exception {
        // The intent must name a component; its class name picks the activity class, so the
        // unchecked cast holds only if the caller's T matches.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // visible() attaches the window, which gives the decor view the size that shot() copies.
        T activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        // Gives the requests the new screen makes on start 1.5 s to be answered.
        run(1500, () -> false);
        return activity;
    }

    private static GuideActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), GuideActivity.class.getName());
        // Returns without running the looper, so the caller controls when the guide's delayed jump
        // fires.
        return Robolectric.buildActivity(GuideActivity.class, launcher).setup().visible().get();
    }

    private static void tab(Activity main, int index, String name) throws Exception {
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(index).performClick();
        run(1500, () -> false);
        shot(main, name);
    }

    @Test
    public void start() throws Exception {
        // First launch: the guide pages; the last one goes home after 3 s.
        GuideActivity guide = launch();
        shot(guide, "01-guide-page-1");
        ((android.support.v4.view.ViewPager) guide.findViewById(R.id.guide_pager)).setCurrentItem(1, false);
        shot(guide, "02-guide-page-2");
        // Three seconds on the last guide page is when the guide starts the main screen.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Activity main = start(shadowOf(guide).getNextStartedActivity());
        shot(main, "03-tab-home");
        tab(main, 1, "04-tab-orders");
        tab(main, 2, "05-tab-me");

        // A member logs in from the me tab; the next launch shows the splash over the main screen.
        String memberId = stub.server.makeMember(PHONE, "secret1", 10000);
        // The me tab's login button starts the login screen, which is taken from main's recorded
        // intents.
        main.findViewById(R.id.login_button).performClick();
        Activity login = start(shadowOf(main).getNextStartedActivity());
        shot(login, "06-login");
        ((SuperEditText) login.findViewById(R.id.username)).setText(PHONE);
        ((SuperEditText) login.findViewById(R.id.passowrd)).setText("secret1");
        login.findViewById(R.id.login_btn).performClick();
        // Waits up to 5 s for the login screen to finish, which happens once the server's login
        // reply is handled.
        run(5000, login::isFinishing);
        // The guide flag is now set, so this launch starts two screens instead of showing the
        // pages.
        GuideActivity again = launch();
        // Started intents come back most recent first: the splash first, then the main screen.
        Intent splash = shadowOf(again).getNextStartedActivity();
        // The main screen is started before the splash so that the splash sits on top of it.
        Activity home = start(shadowOf(again).getNextStartedActivity());
        Activity welcome = start(splash);
        shot(welcome, "07-splash");
        // Two seconds is the splash's run time, checked on the next line.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue("the splash ends after 2 s", welcome.isFinishing());
        // The me tab now reflects the saved login.
        tab(home, 2, "08-tab-me-logged-in");

        // The push link: a courier takes the member's order; the notification opens it.
        Robolectric.buildService(CallerService.class).create();
        run(5000, () -> stub.server.heartbeatFrom(memberId) != null);
        // Goods type 1, then longitude and latitude of the start and of the end, in the order
        // TestSupport.makeOrder passes them.
        String orderNo = stub.server.makeOrder(PHONE, 1, 121.4458, 31.2069, 121.4737, 31.2317);
        String courier = stub.server.addCourier("赵六", "13612345678", 121.446, 31.207);
        // The returned message id is also the id the app posts its notification under, which the
        // next wait looks up.
        int msgId = stub.server.takeOrder(orderNo, courier);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        run(5000, () -> shadowOf(nm).getNotification(msgId) != null);
        Notification notification = shadowOf(nm).getNotification(msgId);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // The notification's RemoteViews are inflated into a throwaway parent, measured at exactly
        // 720 px wide with free height, laid out and drawn into a bitmap by hand.
        View view = notification.contentView.apply(RuntimeEnvironment.getApplication(), parent);
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        write(bitmap, "09-push-notification");
        // The saved intent inside the notification's PendingIntent opens the pushed order, as
        // tapping it would.
        shot(start(shadowOf(notification.contentIntent).getSavedIntent()), "10-pushed-order");
    }
}
