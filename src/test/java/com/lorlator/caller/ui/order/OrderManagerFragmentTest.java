/*
 * Exercises the orders tab, an OrderManagerFragment that pages between an unpaid and a paid
 * OrderBaseFragment in a ViewPager, against the server in stub.server. Each test seeds orders on
 * the server, hosts the tab through showTab, then awaits the lists' asynchronous loads before it
 * drives rows, paging, the 401 path and the offline path. The static helpers reach through a list
 * fragment's PullToRefreshListView to its WaitingTakeAdapter, and LaundryOrderTest reuses them.
 * host.pause().resume() is how a test returns to the tab, and it makes both lists load again after
 * server state changes.
 */
package com.lorlator.caller.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorlator.caller.R;
import com.lorlator.caller.TestSupport;
import com.lorlator.caller.adapter.WaitingTakeAdapter;
import com.lorlator.caller.homepage.RouteActivity;
import com.lorlator.caller.orderform.OrderDetailActivity;
import com.lorlator.caller.ui.login.LoginActivity;
import com.lorlator.caller.ui.pay.PaymentActivity;
import com.lorlator.caller.util.AppUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The orders tab: unpaid / paid lists from todayOrder by payStatus, paging, offline, row actions. */
@RunWith(RobolectricTestRunner.class)
public class OrderManagerFragmentTest extends TestSupport {

    /**
     * Kept so that tests can pause and resume the hosting activity after showTab, which makes the
     * tab reload its lists.
     */
    private ActivityController<FragmentActivity> host;

    /**
     * commitNow attaches the fragment synchronously, and idling the main looper then runs the work
     * the tab posted while setting up its pages, so the list fragments exist before tests await
     * them.
     */
    private OrderManagerFragment showTab() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        OrderManagerFragment tab = new OrderManagerFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return tab;
    }

    static ListView list(OrderBaseFragment list) {
        // getRefreshableView unwraps the pull-to-refresh container to the inner ListView that
        // holds the adapter.
        return ((PullToRefreshListView) list.getView().findViewById(R.id.list)).getRefreshableView();
    }

    static WaitingTakeAdapter rows(OrderBaseFragment list) {
        ListAdapter adapter = list(list).getAdapter();
        // A ListView that has header or footer views wraps its adapter in HeaderViewListAdapter,
        // so the wrapper is unwrapped before the cast to WaitingTakeAdapter.
        return (WaitingTakeAdapter) (adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter);
    }

    static int count(OrderBaseFragment list) {
        // Returns -1 while the fragment or its view does not exist yet, so await can poll before
        // the pager has created a page without throwing.
        return list == null || list.getView() == null ? -1 : rows(list).getCount();
    }

    static boolean empty(OrderBaseFragment list) {
        // Is false until the fragment has a view, and then true only while its no-data view is
        // visible.
        return list.getView() != null && list.getView().findViewById(R.id.v_nodata).getVisibility() == View.VISIBLE;
    }

    /** Row i as the list draws it, with its listeners. */
    static View row(OrderBaseFragment list, int i) {
        // Passing null as convertView asks for a new row, not a recycled one, and passing the
        // ListView gives the row its real parent.
        return rows(list).getView(i, null, list(list));
    }

    /** The user drags the list up twice: the first drag scrolls to its end, the second pulls it up. */
    static void pullUpAtTheEnd(PullToRefreshListView pull) {
        for (int gesture = 0; gesture < 2; gesture++) {
            // Each gesture starts in the middle, 10 px above the bottom edge, and moves up 1000 px
            // in 50 steps of 20 px, with every event stamped at the same time.
            int x = pull.getWidth() / 2, y = pull.getHeight() - 10;
            long t = SystemClock.uptimeMillis();
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int dy = 20; dy <= 1000; dy += 20) {
                pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y - dy, 0));
            }
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y - 1000, 0));
            // Idling after each gesture lets the first drag's scroll settle before the second drag
            // starts the pull-up load.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void anOrderTakenByACourierOpensItsPaymentFromItsUnpaidRowAndOncePaidMovesToThePaidList() throws Exception {
        // The courier takes the order while it is still unpaid, so its row shows the taken status
        // and a pay button.
        String orderNo = makeOrder(1);
        String courier = stub.server.addCourier("张三", "13900000000", LON, LAT);
        stub.server.takeOrder(orderNo, courier);
        OrderManagerFragment tab = showTab();
        ViewPager pager = (ViewPager) tab.getView().findViewById(R.id.pager);
        // Page 1 of the pager is the paid list, and the indicator's second child further down
        // selects it.
        assertEquals("已支付", pager.getAdapter().getPageTitle(1));
        await("the unpaid row", () -> count(tab.unPayFragment) == 1);
        await("the empty paid list", () -> empty(tab.payFragment));

        View unpaid = row(tab.unPayFragment, 0);
        assertEquals("￥10.00", text(unpaid, R.id.total_money));
        assertEquals("已接单", text(unpaid, R.id.order_status));
        assertEquals("支付 ￥10.00", text(unpaid, R.id.pay_button));
        assertEquals("no runner row that nothing binds", View.GONE, unpaid.findViewById(R.id.runner_row).getVisibility());
        unpaid.findViewById(R.id.pay_button).performClick();
        Intent toPay = nextStarted();
        assertEquals(PaymentActivity.class.getName(), toPay.getComponent().getClassName());
        assertEquals(orderNo, toPay.getStringExtra("order_no"));

        // paid (the payment screen: PaymentActivityTest); back on the tab, both lists load again and the order has moved
        stub.server.confirmCharge(orderNo);
        // and one paid before a courier takes it, whose row has no button
        stub.server.confirmCharge(makeOrder(2));
        // Returning to the tab reloads both lists, which picks up the two charges just confirmed
        // on the server.
        host.pause().resume();
        ((ViewGroup) ((ViewGroup) tab.getView().findViewById(R.id.indicator)).getChildAt(0)).getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        await("the paid rows", () -> count(tab.payFragment) == 2);
        await("the empty unpaid list", () -> empty(tab.unPayFragment));
        // Row 0 is the order no courier has taken, and it has no action button.
        View waiting = row(tab.payFragment, 0);
        assertEquals(View.GONE, waiting.findViewById(R.id.pay_button).getVisibility());

        // a paid order on its way, in the row the list recycles: follow the courier; the row opens the order's detail
        View paid = rows(tab.payFragment).getView(1, waiting, list(tab.payFragment));
        assertEquals(View.VISIBLE, paid.findViewById(R.id.pay_button).getVisibility());
        assertEquals("查看骑手", text(paid, R.id.pay_button));
        paid.findViewById(R.id.pay_button).performClick();
        Intent route = nextStarted();
        assertEquals(RouteActivity.class.getName(), route.getComponent().getClassName());
        assertEquals(courier, route.getStringExtra("memberId"));
        assertEquals(0, route.getIntExtra("type", -1));
        paid.findViewById(R.id.list_item).performClick();
        // The detail is started for a result, so it is read from the hosting activity with
        // startedForResult rather than from nextStarted.
        Intent detail = startedForResult(host.get()).intent;
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(orderNo, detail.getStringExtra("id"));
    }

    /** The server no longer knows the member's ticket: the list's 401 opens the login screen; logged in again, the list loads. */
    @Test
    public void a401OpensTheLoginScreen() throws Exception {
        // This ticket is not the one the server issues for PHONE, so the list's first request is
        // answered with 401.
        AppUtils.saveLoginInfo("0123456789abcdef0123456789abcdef", PHONE, "x");
        OrderManagerFragment tab = showTab();
        Intent[] login = new Intent[1];
        await("the login screen", () -> (login[0] = nextStarted()) != null);
        assertEquals(LoginActivity.class.getName(), login[0].getComponent().getClassName());
        // Saving the ticket the server issues for PHONE stands for logging in again, and the
        // resume below reloads the list with it.
        AppUtils.saveLoginInfo(stub.server.ticket(PHONE), PHONE, "x");
        makeOrder(1);
        host.pause().resume();
        await("the list after the login", () -> count(tab.unPayFragment) == 1);
    }

    @Test
    public void eachListHoldsItsPayStatusFiveAtATimeAndPullingUpLoadsTheNextPage() throws Exception {
        // Six unpaid orders fill one page of five plus one more; a single paid order of type 2,
        // priced 12.00, sits alone in the paid list.
        for (int i = 0; i < 6; i++) {
            makeOrder(1);
        }
        stub.server.confirmCharge(makeOrder(2));
        OrderManagerFragment tab = showTab();
        await("the first unpaid page", () -> count(tab.unPayFragment) == 5);
        await("the paid list", () -> count(tab.payFragment) == 1);
        assertEquals("￥12.00", text(row(tab.payFragment, 0), R.id.total_money));
        // the newest unpaid order is the sixth made
        assertNotEquals(stub.server.orders(PHONE).get(0), rows(tab.unPayFragment).getItem(0).getOrderNo());

        PullToRefreshListView pull = (PullToRefreshListView) tab.unPayFragment.getView().findViewById(R.id.list);
        // BOTH allows pulling from the start to refresh and from the end to load more.
        assertEquals(Mode.BOTH, pull.getMode());
        // Holding the server's monitor keeps its reply waiting while the pull-up, a one-second
        // idle and the pause and resume all happen, so the page load and the reload overlap and
        // the list must still end with six rows.
        synchronized (stub.server) { // the server answers once this block ends: back on the tab meanwhile
            pullUpAtTheEnd(pull);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            host.pause().resume();
        }
        await("the second page", () -> count(tab.unPayFragment) == 6);
        // Row 5, the oldest order, is appended from the second page.
        assertEquals(stub.server.orders(PHONE).get(0), rows(tab.unPayFragment).getItem(5).getOrderNo());
        // The second page held one row, fewer than five, so pulling up is switched off and only
        // pulling from the start remains.
        assertEquals("a short page ends the list", Mode.PULL_FROM_START, pull.getMode());
        assertTrue(rows(tab.unPayFragment).getItem(5).getPayStatus() == 1);

        // offline, a list shows its failed view, whose button loads it again once the network is back
        ConnectivityManager cm = (ConnectivityManager) host.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connected network info is saved so it can be restored; with no active network, the
        // resume's reload shows the failed view at once, with nothing to await.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        host.pause().resume();
        assertEquals(View.VISIBLE, tab.unPayFragment.getView().findViewById(R.id.v_load_failed).getVisibility());
        shadowOf(cm).setActiveNetworkInfo(online);
        // The reload button starts again from the first page, so the list holds five rows again
        // rather than six.
        tab.unPayFragment.getView().findViewById(R.id.btnReLoad).performClick();
        await("the first page again", () -> count(tab.unPayFragment) == 5);
    }
}
