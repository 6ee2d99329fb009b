/*
 * Exercises the waiting-for-courier screen against the server held by StubServerRule. Each test
 * publishes an order for a logged-in member, then builds the screen from a FabuSucceedBean the way
 * the publishing screen would. The tests cover nearby couriers drawn as map markers, raising the
 * tip through the RangeBar and its dialog, a taken-order push arriving through CallerService, and
 * a late courier answer that reaches an already destroyed screen. They also cover cancelling
 * through CancelOrderActivity and the 120-second countdown, which is driven by advancing
 * Robolectric's main looper clock.
 */
package com.lorlator.caller.homepage;

import static com.lorlator.caller.TestSupport.LAT;
import static com.lorlator.caller.TestSupport.LON;
import static com.lorlator.caller.TestSupport.PHONE;
import static com.lorlator.caller.TestSupport.TO_LAT;
import static com.lorlator.caller.TestSupport.TO_LON;
import static com.lorlator.caller.TestSupport.await;
import static com.lorlator.caller.TestSupport.clickInDialog;
import static com.lorlator.caller.TestSupport.dialogText;
import static com.lorlator.caller.TestSupport.fix;
import static com.lorlator.caller.TestSupport.logIn;
import static com.lorlator.caller.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps2d.MapView;
import com.appyvet.rangebar.RangeBar;
import com.lorlator.caller.R;
import com.lorlator.caller.bean.FabuSucceedBean;
import com.lorlator.caller.link.CallerService;
import com.lorlator.caller.ui.pay.PaymentActivity;
import com.lorlator.stubserver.StubServerRule;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Waiting for a courier (WaitOrderRecActivity), cancelling (CancelOrderActivity) and the countdown. */
@RunWith(RobolectricTestRunner.class)
public class WaitOrderRecActivityTest {

    @Rule
    public final StubServerRule stub = new StubServerRule();

    /**
     * Set by waitFor, and kept so a test can pause, stop and destroy the same activity it
     * inspects.
     */
    private ActivityController<WaitOrderRecActivity> screen;

    /** A published order's reply, as CreateFormActivity hands it on. */
    private WaitOrderRecActivity waitFor(String orderNo) {
        // Takes feePrice from the server's own copy of the order, so the screen shows the fee the
        // server stored.
        JSONObject order = stub.server.order(orderNo);
        JSONObject data = new JSONObject();
        data.put("orderNo", orderNo);
        data.put("feePrice", order.getJSONObject("feePrice"));
        data.put("broadcastCount", 1);
        // The reply is built as JSON text and parsed by fastjson into the bean, so the bean's
        // fields are filled the same way as from a real reply.
        FabuSucceedBean published = JSON.parseObject("{\"code\":200,\"data\":" + data + "}", FabuSucceedBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WaitOrderRecActivity.class)
                .putExtra("fabuSucceedBean", published).putExtra("tipMoney", 0);
        screen = Robolectric.buildActivity(WaitOrderRecActivity.class, intent).setup();
        return screen.get();
    }

    /**
     * Creates an order for PHONE from (LON, LAT) to (TO_LON, TO_LAT), with 1 as its fourth
     * argument, and returns the order number.
     */
    private String order() {
        return stub.server.makeOrder(PHONE, 1, LON, LAT, TO_LON, TO_LAT);
    }

    /** Couriers near show on the map, a raised tip reaches the server, and a courier taking the order
     *  (pushed to the app's push service) brings the "已被抢单" dialog whose 立即支付 opens the payment. */
    @Test
    public void couriersTipAndTaken() throws Exception {
        String memberId = logIn(stub.server, 10000);
        String courier = stub.server.addCourier("赵六", "13612345678", LON + 0.001, LAT);
        // Sets the device location before the screen opens, so the courier query is made near LAT,
        // LON, where the courier was placed 0.001 degrees east.
        fix(LAT, LON);
        String orderNo = order();
        WaitOrderRecActivity activity = waitFor(orderNo);
        await("the courier on the map", () -> ((MapView) activity.findViewById(R.id.bmapView)).getMap().getMapScreenMarkers().size() == 1);

        RangeBar bar = (RangeBar) activity.findViewById(R.id.tip_bar);
        // The x position assumes 16 dp of padding on each side of the bar's track, then takes 3/10
        // of the inner width. For example, with a width of 1000 px and density 1, x = 16 + 968 *
        // 0.3 = 306.4. The later assertions read the chosen step as 6 on the screen and as 600 on
        // the server.
        float pad = 16 * activity.getResources().getDisplayMetrics().density;
        float x = pad + (bar.getWidth() - 2 * pad) * 3 / 10f;
        long now = SystemClock.uptimeMillis();
        // The test relies on a single ACTION_UP at x to move the thumb there; no DOWN or MOVE
        // event is sent.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
        activity.findViewById(R.id.tip_add_and_cancel_button).performClick();
        clickInDialog("我要加价");
        // tipMoney is a static field on the activity. It is polled because the raise goes to the
        // server first and the field changes afterwards.
        await("the tip raised", () -> WaitOrderRecActivity.tipMoney == 6);
        assertEquals("已加价6元", dialogText(R.id.message));
        assertEquals(600, stub.server.order(orderNo).getJSONObject("feePrice").getIntValue("tipMoney"));

        // Starts the push service so it links to the server's UDP push. The heartbeat await below
        // proves the link is up before the order is taken, so the push has somewhere to go.
        Robolectric.buildService(CallerService.class).create().startCommand(0, 1);
        await("the push link", () -> stub.server.heartbeatFrom(memberId) != null);
        // Taking the order on the server side sends the push that the service turns into the 已被抢单
        // dialog on this screen.
        stub.server.takeOrder(orderNo, courier);
        await("the taken dialog", () -> "已被抢单".equals(((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.title)).getText().toString()));
        clickInDialog("立即支付");
        Intent pay = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(orderNo, pay.getStringExtra("order_no"));
    }

    /** The couriers' answer that comes once the user has left the screen draws nothing on its map. */
    @Test
    public void couriersAnsweredAfterLeavingDrawNothing() throws Exception {
        logIn(stub.server, 10000);
        stub.server.addCourier("赵六", "13612345678", LON + 0.001, LAT);
        fix(LAT, LON);
        String orderNo = order();
        WaitOrderRecActivity activity;
        // While the test holds the server's monitor, the server's answer is held back. The courier
        // request is therefore sent while the screen is alive but answered only after this block
        // ends.
        synchronized (stub.server) { // the server answers once this block ends
            activity = waitFor(orderNo);
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS); // the map loaded, the couriers asked for
            // The sleep gives the screen's background work time to send the request that the block
            // is holding back.
            Thread.sleep(300);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        // Polls at most 500 times 10 ms, about five seconds. Once the main looper is no longer
        // idle, the answer has been posted to it but has not run yet.
        for (int i = 0; i < 500 && Shadows.shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10); // until the answer waits on the main looper
        }
        // The activity is finished and destroyed before the queued answer runs. The idle below
        // then delivers the answer to a destroyed screen, whose map must show zero markers.
        activity.finish();
        screen.pause().stop().destroy();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((MapView) activity.findViewById(R.id.bmapView)).getMap().getMapScreenMarkers().size());
    }

    /** 取消订单 on the waiting screen: a reason must be chosen; the cancel reaches the server and closes both screens. */
    @Test
    public void cancel() throws Exception {
        logIn(stub.server, 10000);
        String orderNo = order();
        WaitOrderRecActivity waiting = waitFor(orderNo);
        // The right title bar item starts CancelOrderActivity, and the intent it was started with
        // is reused to build that screen.
        waiting.findViewById(R.id.title_bar_right_layout).performClick();
        Intent intent = Shadows.shadowOf(waiting).getNextStartedActivity();
        CancelOrderActivity cancel = Robolectric.buildActivity(CancelOrderActivity.class, intent).setup().get();
        cancel.findViewById(R.id.cancel_order_button).performClick();
        // Without a chosen reason, the cancel button shows this toast.
        assertEquals("请选择一个取消原因", toast());
        cancel.findViewById(R.id.cancel_reason_two).performClick();
        cancel.findViewById(R.id.cancel_order_button).performClick();
        await("the cancel", cancel::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(cancel).getResultCode());
        JSONObject order = stub.server.order(orderNo);
        // On the server, the order ends at status 5, with the second reason's text stored as
        // cancelReason.
        assertEquals(5, order.getIntValue("status"));
        assertEquals("订单信息填写有误", order.getJSONObject("delivery").getString("cancelReason"));
        // The waiting screen closes by itself after the cancel; the test never delivers a result
        // to it.
        await("the waiting screen closed", waiting::isFinishing);
    }

    /** 120 s count down on the screen; at 0 the "无人接单" dialog, whose 继续等待 starts again from 120. */
    @Test
    public void countdown() throws Exception {
        logIn(stub.server, 10000);
        WaitOrderRecActivity activity = waitFor(order());
        TextView count = (TextView) activity.findViewById(R.id.count_down_text);
        // After one second of main looper time, the countdown text holds 118.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(count.getText().toString(), count.getText().toString().contains("118"));
        // A further 119 s, 120 s in all, brings the count to zero and shows the 无人接单 dialog.
        ShadowLooper.idleMainLooper(Duration.ofSeconds(119).toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals("无人接单", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
        clickInDialog("继续等待");
        // Right after 继续等待 is clicked, the text already reads 119.
        assertTrue(count.getText().toString(), count.getText().toString().contains("119"));
    }
}
