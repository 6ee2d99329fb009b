/*
 * Drives the laundry order form and its detail screen through Robolectric against the server held
 * in stub.server. The first test fills the form's pick-up and delivery slots and publishes the
 * order, then follows it into payment and, once a courier has it, into its detail. The second test
 * cancels one order and completes another, then republishes each from its row in the orders tab.
 * Both tests set up state on the server first and then await the UI text, because the screens fill
 * in from their own requests after they start.
 */
package com.lorlator.caller.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorlator.caller.R;
import com.lorlator.caller.TestSupport;
import com.lorlator.caller.bean.SendHistoryBean;
import com.lorlator.caller.homepage.CancelOrderActivity;
import com.lorlator.caller.ui.pay.PaymentActivity;
import com.lorlator.caller.util.DateUtils;

import java.text.SimpleDateFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Laundry orders: the form with its time slots, price and publish (LaundryOrderEditDetails), its detail, publishing again. */
@RunWith(RobolectricTestRunner.class)
public class LaundryOrderTest extends TestSupport {

    /**
     * The address fields are the same for every contact and only name, mobile and coordinates
     * differ; the tests pass these beans as the sendInfo and receiveInfo extras.
     */
    static SendHistoryBean contact(String name, String mobile, double lon, double lat) {
        SendHistoryBean bean = new SendHistoryBean();
        bean.setName(name);
        bean.setMobile(mobile);
        bean.setShortAddress("人民广场");
        bean.setAddress("黄浦区");
        bean.setDetails("3号楼");
        bean.setLongitude(lon);
        bean.setLatitude(lat);
        return bean;
    }

    /**
     * Sends a single ACTION_DOWN at (1, 1) with no matching UP; the pick-up line is driven this
     * way, not by performClick, and the rate window is expected to be open right after it.
     */
    static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    @Test
    public void aLaundryOrderIsPricedGivenItsTimesPublishedAndShown() throws Exception {
        // as the home tab's submit starts it for tag 7
        LaundryOrderEditDetails form = start(LaundryOrderEditDetails.class, new Intent().putExtra("tag", "7")
                .putExtra("tagName", "洗衣").putExtra("distance", "0.95km")
                .putExtra("sendInfo", contact("王五", "13800000003", LON, LAT))
                .putExtra("receiveInfo", contact("洗衣店", "13800000004", LON2, LAT2)));
        // The price appears only after a request made once the form starts, so it is polled rather
        // than read at once; the detail screen and the republished form show the same 20.0 for
        // this order.
        await("the price", () -> "20.0".equals(text(form, R.id.delivery_money_text)));

        // pick-up: tomorrow's first slot; delivery: the day after, first slot
        touch(form.findViewById(R.id.qu_line));
        // The enter button is pressed without turning the wheel, so the wheel's first row is
        // taken: tomorrow's 07:30 - 09:30 slot.
        assertTrue(form.rateWindow.isShowing());
        form.rateWindow.getContentView().findViewById(R.id.enter).performClick();
        // substring(5) drops the year and its dash, since these dates are in the yyyy-MM-dd form
        // that the publish check below formats back.
        assertEquals(DateUtils.getTomorrow().substring(5) + " 07:30 - 09:30", text(form, R.id.qu_time_text));
        form.findViewById(R.id.song_time_text).performClick();
        form.rateWindow.getContentView().findViewById(R.id.enter).performClick();
        // The delivery picker defaults to the day after the pick-up day, so its first slot falls
        // on the day after tomorrow.
        String dayAfter = DateUtils.addDaysToDate(DateUtils.getTomorrow(), 1);
        assertEquals(dayAfter.substring(5) + " 07:30 - 09:30", text(form, R.id.song_time_text));

        // a publish reply without a code fails with its message
        new ReleaseOrderCallback(form, form, new ReleaseResultTypeRef(form).getType(), false).parseJson("{\"msg\":\"稍后再试\"}");
        assertEquals("稍后再试", toast());
        form.findViewById(R.id.release_button).performClick();
        // The real publish goes to the server, and its success dialog appears only when the reply
        // arrives.
        await("published", () -> dialog() != null);
        assertEquals("您已成功发布订单，请前往支付", dialogText(R.id.title));
        // This member has no other order in this test, so the first entry is the one just
        // published.
        String orderNo = stub.server.orders(PHONE).get(0);
        JSONObject order = stub.server.order(orderNo);
        assertEquals(7, order.getJSONObject("goods").getIntValue("goodsType"));
        // The server stores the delivery start as epoch milliseconds, which format back, in the
        // default time zone, to the chosen day and the start of the slot.
        assertEquals(dayAfter + " 07:30", new SimpleDateFormat("yyyy-MM-dd HH:mm")
                .format(order.getJSONObject("to").getLongValue("apptStartDate")));
        // OK on the dialog starts PaymentActivity with the order number and the laundry flag, and
        // finishes the form.
        clickDialog(OK_BUTTON);
        Intent pay = nextStarted();
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(orderNo, pay.getStringExtra("order_no"));
        assertTrue(pay.getBooleanExtra("isLaundry", false));
        assertTrue(form.isFinishing());

        // its detail, once a courier has taken it
        stub.server.takeOrder(orderNo, stub.server.addCourier("赵六", "13900000002", LON, LAT));
        LaundryOrderDetails detail = start(LaundryOrderDetails.class, new Intent().putExtra("id", orderNo));
        await("the detail", () -> orderNo.equals(text(detail, R.id.order_no_text)));
        assertEquals("20.0", text(detail, R.id.delivery_text));
        assertEquals("王五", text(detail, R.id.qu_contact_name_text));
        assertEquals("支付", text(detail, R.id.pay_button));
        assertEquals("取消订单", ((TextView) ((ViewGroup) detail.findViewById(R.id.title_bar_right_layout)).getChildAt(0)).getText());
        detail.findViewById(R.id.runner_call_up).performClick();
        // The call button starts an intent whose data is a tel: URI with the courier's mobile.
        assertEquals("tel:13900000002", nextStarted().getDataString());
        detail.findViewById(R.id.pay_button).performClick();
        // The payment screen takes total_money in fen, so the 20.0 yuan shown becomes 2000.0.
        assertEquals(2000.0, nextStarted().getDoubleExtra("total_money", 0), 0);
    }

    /** 重新发布 (cancelled, unpaid) and 再次发布 (signed, paid) open the laundry form from the list rows. */
    @Test
    public void aLaundryOrderIsPublishedAgainFromItsRows() throws Exception {
        // The first order is cancelled through the cancel screen with the first reason, and the
        // test waits until the server reports status 5 for it.
        String cancelled = makeOrder(7);
        CancelOrderActivity cancel = start(CancelOrderActivity.class, new Intent().putExtra("orderNo", cancelled));
        cancel.findViewById(R.id.cancel_reason_one).performClick();
        cancel.findViewById(R.id.cancel_order_button).performClick();
        await("cancelled", () -> stub.server.order(cancelled).getIntValue("status") == 5);
        // The second order is charged, taken and delivered so that it appears in the paid list
        // with its own republish button.
        String signed = makeOrder(7);
        stub.server.confirmCharge(signed);
        stub.server.takeOrder(signed, stub.server.addCourier("赵六", "13900000002", LON, LAT));
        stub.server.deliver(signed);

        // Hosts the tab the way showTab does in OrderManagerFragmentTest: commitNow attaches it
        // synchronously, and idling the main looper runs its posted work before the lists are
        // awaited.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OrderManagerFragment tab = new OrderManagerFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        await("both lists", () -> OrderManagerFragmentTest.count(tab.unPayFragment) == 1
                && OrderManagerFragmentTest.count(tab.payFragment) == 1);

        // The row is drawn through the adapter with its listeners, so clicking its button runs the
        // row's own handler.
        View unpaid = OrderManagerFragmentTest.row(tab.unPayFragment, 0);
        assertEquals("the pick-up address", "取货地址 - 1号", text(unpaid, R.id.address_qu));
        assertEquals("重新发布", text(unpaid, R.id.pay_button));
        unpaid.findViewById(R.id.pay_button).performClick();
        // A one-element array lets the await lambda store the intent it finds, because a lambda
        // can only capture effectively final locals.
        Intent[] started = new Intent[1];
        await("the form with the order", () -> (started[0] = nextStarted()) != null);
        // The cancelled row passes the whole order as orderinfo, and the form started from it
        // shows the fee at once, in yuan.
        assertNotNull(started[0].getSerializableExtra("orderinfo"));
        LaundryOrderEditDetails again = start(LaundryOrderEditDetails.class, started[0]);
        assertEquals("fees are shown in yuan", "20.0", text(again, R.id.delivery_money_text));

        View paid = OrderManagerFragmentTest.row(tab.payFragment, 0);
        assertEquals("再次发布", text(paid, R.id.pay_button));
        paid.findViewById(R.id.pay_button).performClick();
        await("the form from the order's places", () -> (started[0] = nextStarted()) != null);
        assertEquals(LaundryOrderEditDetails.class.getName(), started[0].getComponent().getClassName());
        // FLAG_ACTIVITY_NEW_TASK is the flag Android requires when an activity is started from a
        // non-activity context such as the application.
        assertTrue("started from the application", (started[0].getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // sendInfo is rebuilt from the order's places, so it carries the server's sender name
        // rather than a contact from this test.
        assertEquals("发货人", ((SendHistoryBean) started[0].getSerializableExtra("sendInfo")).getName());
        LaundryOrderEditDetails fromPlaces = start(LaundryOrderEditDetails.class, started[0]);
        // Here the price is awaited, whereas the orderinfo form showed it at once, because this
        // form is started only from the order's places.
        await("priced again", () -> "20.0".equals(text(fromPlaces, R.id.delivery_money_text)));
    }
}
