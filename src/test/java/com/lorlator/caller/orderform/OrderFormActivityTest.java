/*
 * Tests the older four-tab order list and its older payment screen against the server. Static
 * helpers find a tab fragment by class, unwrap its list's HeaderViewListAdapter to count and
 * render rows, and tap a view with a down and up pair. The tests cover orders sorted into tabs by
 * status, a signed order opened on start, taps on the last row versus the spacer, and calling and
 * paying from a row. They also cover an order type without an icon, a detached and reattached tab
 * keeping one header and one footer, and a pull-to-refresh whose answer arrives after the screen
 * is destroyed.
 */
package com.lorlator.caller.orderform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.lorlator.caller.R;
import com.lorlator.caller.TestSupport;
import com.lorlator.caller.bean.OrderListItemBean;
import com.lorlator.caller.homepage.PayActivity;
import com.lorlator.caller.util.AppUtils;
import com.lorlator.caller.widget.PullToRefreshLayout;
import com.lorlator.caller.wxapi.WXPayEntryActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The older order tabs (OrderFormActivity, as a push of type 2 opens it) and the older payment screen. */
@RunWith(RobolectricTestRunner.class)
public class OrderFormActivityTest extends TestSupport {

    /**
     * Returns the first fragment of the given class in the manager, or null while the pager has
     * not created it; await's polling tolerates that null.
     */
    static <T extends Fragment> T tab(OrderFormActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    static ListAdapter rows(OrderFormBaseFragment tab) {
        // The wrapped adapter holds only the order rows, without the list's header and footer. The
        // result is null while the tab or its list does not exist yet.
        return tab == null || tab.content == null ? null : ((HeaderViewListAdapter) tab.content.getAdapter()).getWrappedAdapter();
    }

    static int count(OrderFormBaseFragment tab) {
        // -1 marks a tab that is not built yet, so it never matches an expected count of 0 before
        // the list exists.
        return rows(tab) == null ? -1 : rows(tab).getCount();
    }

    static View row(OrderFormBaseFragment tab, int i) {
        // Renders a fresh row with no convertView, so rows off screen can be inspected too.
        return rows(tab).getView(i, null, tab.content);
    }

    static void tap(View view, int y) {
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point make a tap; idling 200 ms lets the list's
        // posted callbacks for that tap run.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void theFourTabsListTheOrdersByStatusAndTheSignedOrderOpens() throws Exception {
        // Three orders are moved on the server to waiting, picked up and delivered. Three tabs
        // therefore hold one order each, and WaitingTakeFragment holds none.
        String waiting = makeOrder(1);
        String taken = makeOrder(2);
        String courier = stub.server.addCourier("张三", "13900000000", LON, LAT);
        stub.server.takeOrder(taken, courier);
        stub.server.pickUp(taken);
        String signed = makeOrder(3);
        stub.server.takeOrder(signed, courier);
        stub.server.deliver(signed);

        // the push of type 2 (signed) opens the tabs with the order's number
        OrderFormActivity activity = start(OrderFormActivity.class, new Intent().putExtra("orderNo", signed));
        // Given an orderNo extra, the screen starts the detail for that order as it opens.
        Intent detail = nextStarted();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(signed, detail.getStringExtra("id"));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        assertEquals(4, pager.getAdapter().getCount());
        // Tab 3, the last of the four, is titled 已完成.
        assertEquals("已完成", pager.getAdapter().getPageTitle(3));

        await("the tabs' lists", () -> count(tab(activity, WaitingReceivingFragment.class)) == 1
                && count(tab(activity, WaitingTakeFragment.class)) == 0 && count(tab(activity, CompletedFragment.class)) == 1
                && count(tab(activity, DispatchingFragment.class)) == 1);
        assertEquals(waiting, ((OrderListItemBean) rows(tab(activity, WaitingReceivingFragment.class)).getItem(0)).getOrderNo());
        // a finger's tap on the last row opens its detail; one on the spacer below it does nothing
        ListView list = tab(activity, WaitingReceivingFragment.class).content;
        // The list's last child is the footer spacer, so childCount - 2 is the last order row. 2
        // px inside that row's bottom hits the row, and 2 px inside the spacer's top below hits
        // the spacer.
        tap(list, list.getChildAt(list.getChildCount() - 2).getBottom() - 2);
        assertEquals(waiting, nextStarted().getStringExtra("id"));
        tap(list, list.getChildAt(list.getChildCount() - 1).getTop() + 2);
        // The tap on the spacer starts nothing.
        assertNull(nextStarted());
        assertEquals("已完成（未支付）", text(row(tab(activity, CompletedFragment.class), 0), R.id.pay_status_show));

        View row = row(tab(activity, DispatchingFragment.class), 0);
        assertEquals("配送中（未支付）", text(row, R.id.order_status));
        assertEquals("张三", text(row, R.id.runner_name));
        // The row shows ￥12.00, the same amount the payment screen shows below.
        assertEquals("￥12.00", text(row, R.id.total_money));
        row.findViewById(R.id.button_call_up).performClick();
        assertEquals("tel:13900000000", nextStarted().getDataString());

        // the older payment screen: the wallet goes through the billing stand-in, whose unpaid answer leaves the order unpaid
        row.findViewById(R.id.pay_button).performClick();
        Intent toPay = nextStarted();
        assertEquals(PayActivity.class.getName(), toPay.getComponent().getClassName());
        PayActivity pay = start(PayActivity.class, toPay);
        assertEquals("￥12.00", text(pay, R.id.service_money));
        // Choosing the wallet sets that view's selected state, which the next assertion reads.
        pay.findViewById(R.id.play_type_qianbao).performClick();
        assertTrue(pay.findViewById(R.id.play_type_qianbao).isSelected());
        pay.findViewById(R.id.pay_button).performClick();
        ShadowActivity.IntentForResult[] charge = new ShadowActivity.IntentForResult[1];
        // The charge is started for a result after a server round trip, so it is polled; the
        // one-element array carries it out of the lambda.
        await("the charge", () -> (charge[0] = startedForResult(pay)) != null);
        // The channel activity is only created, and its result code and intent are fed back to the
        // payment screen as its answer.
        WXPayEntryActivity channel = Robolectric.buildActivity(WXPayEntryActivity.class, charge[0].intent).create().get();
        shadowOf(pay).receiveResult(charge[0].intent, shadowOf(channel).getResultCode(), shadowOf(channel).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog then reads 取消付款, and OK finishes the payment screen.
        assertEquals("取消付款", dialogText(R.id.message));
        clickDialog(OK_BUTTON);
        assertTrue(pay.isFinishing());
        // On the server, payStatus for the taken order stays at 1.
        assertEquals(1, stub.server.order(taken).getIntValue("payStatus"));
    }

    /** Publishes an order of this order type as the older publish screen sends it; returns its orderNo. */
    private String publish(int orderType) {
        // Fewer fields than the detail test's publish sends: no photos, goods count, rate time,
        // details or contacts.
        RequestParams params = new RequestParams();
        String[][] fields = {{"cityId", "021"}, {"orderType", "" + orderType}, {"goods.goodsType", "1"}, {"goods.name", "合同"},
                {"from.point.lon", "" + LON}, {"from.point.lat", "" + LAT}, {"from.address", "人民广场"},
                {"to.point.lon", "" + LON2}, {"to.point.lat", "" + LAT2}, {"to.address", "南京东路"}};
        for (String[] f : fields) {
            params.put(f[0], f[1]);
        }
        return publish(params);
    }

    /** A waiting order of a type without an icon (types 1 to 3 have one); the tab taken off and shown again. */
    @Test
    public void anOrderOfAnotherTypeIsListedWithoutAnIconAndATabShownAgainKeepsOneSpacer() throws Exception {
        // Type 4 lies outside 1 to 3, so the row's status text gets no right-hand drawable; index
        // 2 of getCompoundDrawables is the right side.
        String other = publish(4);
        OrderFormActivity activity = start(OrderFormActivity.class, new Intent());
        WaitingReceivingFragment waiting = tab(activity, WaitingReceivingFragment.class);
        await("the waiting list", () -> count(waiting) == 1);
        TextView status = (TextView) row(waiting, 0).findViewById(R.id.pay_status_show);
        assertEquals("待接单（未支付）", status.getText().toString());
        assertNull(status.getCompoundDrawables()[2]);

        // as a pager does with a page out of its reach: the view goes, the fragment stays
        activity.getSupportFragmentManager().beginTransaction().detach(waiting).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(waiting).commitNow();
        await("the waiting list again", () -> count(waiting) == 1);
        // One header and one footer after reattaching show the spacer views were added once to the
        // new list.
        assertEquals(1, waiting.content.getHeaderViewsCount());
        assertEquals(1, waiting.content.getFooterViewsCount());
        // Position 1 skips the header at position 0.
        assertEquals(other, ((OrderListItemBean) waiting.content.getItemAtPosition(1)).getOrderNo());
    }

    /** The member pulls a tab to refresh it and leaves before the answer: a 401 (the server no longer knows the ticket). */
    @Test
    public void leavingATabWhileItRefreshesIsNoCrash() throws Exception {
        ActivityController<OrderFormActivity> tabs = Robolectric.buildActivity(OrderFormActivity.class).setup();
        OrderFormBaseFragment waiting = tab(tabs.get(), WaitingReceivingFragment.class);
        PullToRefreshLayout refresh = (PullToRefreshLayout) waiting.content.getParent();
        // The fresh member has no orders, so the tab settles with an empty list and its empty view
        // shown.
        await("the empty list", () -> count(waiting) == 0 && waiting.nullView.getVisibility() == View.VISIBLE);
        // Advances the main looper two seconds past the first load before the pull begins.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The pull's request goes out with this newly saved ticket, which the server answers with
        // a 401.
        AppUtils.saveLoginInfo("0123456789abcdef0123456789abcdef", PHONE, "x");
        long t = SystemClock.uptimeMillis();
        // A down at y 10, moves in 20 px steps to 600, and an up there make a drag long enough to
        // start the refresh.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int y = 30; y <= 600; y += 20) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 600, 0));
        // The refresh is in flight when the screen is torn down below.
        assertEquals(PullToRefreshLayout.REFRESHING, refresh.getState());
        tabs.get().finish();
        tabs.pause().stop().destroy();
        // The late 401 answer still brings the refresh to DONE on the destroyed screen, without an
        // exception.
        await("the answer", () -> refresh.getState() == PullToRefreshLayout.DONE);
    }
}
