/*
 * Drives the me tab's statistics screens against the rule's stub server, after seeding it with
 * orders that are made, taken and delivered. A PersonalCenterFragement is hosted in a bare
 * FragmentActivity and opens today's statistics, the total statistics and then the history order
 * list. The history list is a PullToRefreshListView whose pages load through simulated finger
 * gestures: pullUp scrolls to the last order and drags upward, drag sends one down, three moves
 * and an up, and rows counts only the orders behind the header and footer wrapper. Every step
 * waits with await for the server's replies before asserting.
 */
package com.lorlator.caller.person;

import static com.lorlator.caller.TestSupport.PHONE;
import static com.lorlator.caller.TestSupport.await;
import static com.lorlator.caller.TestSupport.logIn;
import static com.lorlator.caller.TestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorlator.caller.R;
import com.lorlator.caller.util.AppUtils;
import com.lorlator.stubserver.StubServerRule;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job: today's and the total statistics from the me tab, the monthly pay-outs, the history orders page by page. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
    /**
     * JUnit makes a new test object for each method, so each test gets its own rule instance and
     * seeds its server before opening any screen.
     */
    @Rule
    public final StubServerRule stub = new StubServerRule();

    @Test
    public void opensTheStatisticsAndPagesThroughTheHistoryOrders() throws Exception {
        // The caller must be logged in before orders are made for PHONE, or the statistics
        // requests would have no member to report on.
        logIn(stub.server, 0);
        // one order paid today, 10.00; six orders delivered, one more than a page
        stub.server.confirmCharge(stub.server.makeOrder(PHONE, 1, 121.470, 31.230, 121.480, 31.240));
        // A courier is needed so each order below can be taken and delivered, which is what puts
        // it into the history.
        String courier = stub.server.addCourier("李四", "13900000000", 121.47, 31.23);
        // Six delivered orders against the first page of five asserted below leave exactly one row
        // for the second page.
        for (int i = 0; i < 6; i++) {
            String no = stub.server.makeOrder(PHONE, 1, 121.470, 31.230, 121.480, 31.240);
            stub.server.takeOrder(no, courier);
            stub.server.deliver(no);
        }
        // A bare FragmentActivity hosts the tab without MainActivity's tab host, and commitNow
        // attaches the fragment at once, so its views exist for the clicks.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PersonalCenterFragement tab = new PersonalCenterFragement();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // statistics is filled only when the fragment's request returns; the clicks below rely on
        // it being loaded.
        await("the statistics", () -> tab.statistics != null);

        tab.todayStatisticsLayout.performClick();
        TodayStatisticsActivity today = open(host, TodayStatisticsActivity.class);
        // The expected 10.00 is the one confirmed charge; the six delivered orders do not add to
        // this figure.
        assertEquals("10.00", ((TextView) today.findViewById(R.id.today_money)).getText().toString());

        tab.totalStatisticsLayout.performClick();
        TotalStatisticsActivity total = open(host, TotalStatisticsActivity.class);
        assertEquals("10.00", ((TextView) total.findViewById(R.id.total_money)).getText().toString());
        // All orders were made today, so exactly one month item is expected.
        await("the months", () -> total.adapter.getCount() == 1);
        // The zero-padded month from this format must equal getMonthStr, so a single-digit month
        // has to come back with its leading zero.
        String[] month = new SimpleDateFormat("yyyy-MM").format(new Date()).split("-");
        assertEquals(month[0] + "年" + month[1] + "月", total.adapter.getHistoryItem(0).getYearStr() + "年"
                + total.adapter.getHistoryItem(0).getMonthStr() + "月");

        // The total screen's title opens the history order list, started from the total screen
        // rather than the host.
        total.findViewById(R.id.total_title).performClick();
        HistroyOrderActivity history = open(total, HistroyOrderActivity.class);
        PullToRefreshListView list = (PullToRefreshListView) history.findViewById(R.id.list);
        await("the first page", () -> rows(list) == 5);
        // With five of six orders shown, Mode.BOTH still allows pulling up for more.
        assertEquals(Mode.BOTH, list.getMode());
        pullUp(list);
        await("the next page", () -> rows(list) == 6);
        // Once the sixth and last order has come, the mode drops to PULL_FROM_START, leaving only
        // the refresh from the top.
        assertEquals(Mode.PULL_FROM_START, list.getMode());
    }

    /** A page that fails (the ticket gone) is no page: more can be pulled once the ticket is back. A refresh after two
     *  pages asks for both as one; pulling up then brings the eleventh, and a list opened meanwhile asks for 5. */
    @Test
    public void aFailedPageAndARefreshKeepTheHistoryInStep() throws Exception {
        // memberId is kept so the login info can be rewritten below, first with an unknown ticket,
        // then with the real one.
        String memberId = logIn(stub.server, 0);
        String courier = stub.server.addCourier("李四", "13900000000", 121.47, 31.23);
        // Eleven orders make two full pages of five and a third page with one.
        for (int i = 0; i < 11; i++) {
            String no = stub.server.makeOrder(PHONE, 1, 121.470, 31.230, 121.480, 31.240);
            stub.server.takeOrder(no, courier);
            stub.server.deliver(no);
        }
        PullToRefreshListView list = history();
        await("the first page", () -> rows(list) == 5);
        // Stores a ticket the server does not know, so the next page request fails.
        AppUtils.saveLoginInfo("0123456789abcdef0123456789abcdef", PHONE, memberId);
        pullUp(list);
        assertTrue(list.isRefreshing());
        // The failed request must end the refreshing state, and the mode must stay BOTH so the
        // same page can be asked for again.
        await("the failed page", () -> !list.isRefreshing());
        assertEquals("more can still be pulled", Mode.BOTH, list.getMode());
        // With the server's real ticket back, the next pull must bring rows six to ten, not skip a
        // page.
        AppUtils.saveLoginInfo(stub.server.ticket(PHONE), PHONE, memberId);
        pullUp(list);
        await("the second page", () -> rows(list) == 10);

        // Pulling down only refreshes when the list sits at its start, so it is scrolled to the
        // top first.
        list.getRefreshableView().setSelection(0);
        // Allows position 1, because position 0 of the ListView can be the header row.
        await("at the top", () -> list.getRefreshableView().getFirstVisiblePosition() <= 1);
        // Starts at y = 10 and moves down through 40, 50, 710 and lifts at 710.
        drag(list, 10, 1); // pull down to refresh
        assertTrue(list.isRefreshing());
        // The refresh must reload both pages, ten rows, in one go rather than falling back to
        // five.
        await("both pages again", () -> !list.isRefreshing() && rows(list) == 10);
        // A list opened after that refresh must still start with a page of five, so the refresh's
        // larger request does not change the page size of other lists.
        PullToRefreshListView other = history();
        await("another list", () -> rows(other) > 0);
        assertEquals(5, rows(other));
        // After the refresh the next pull up must bring only the eleventh order.
        pullUp(list);
        await("the last one", () -> !list.isRefreshing() && rows(list) > 10);
        assertEquals(11, rows(list));
    }

    /**
     * Builds, sets up and shows a new HistroyOrderActivity on each call and returns its
     * pull-to-refresh list.
     */
    private static PullToRefreshListView history() {
        return (PullToRefreshListView) Robolectric.buildActivity(HistroyOrderActivity.class).setup().visible().get().findViewById(R.id.list);
    }

    private static int rows(PullToRefreshListView list) {
        // The ListView's adapter is a HeaderViewListAdapter, so counting the wrapped adapter
        // leaves header and footer views out and gives the number of orders alone.
        return ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter().getCount();
    }

    /** Scrolls to the last row and drags the list up past its footer, as a finger does. */
    private static void pullUp(PullToRefreshListView list) throws Exception {
        ListView rows = list.getRefreshableView();
        rows.setSelection(rows.getCount() - 2); // the last order (the footer is not selectable)
        // Until the last order is on screen, an upward drag would scroll the list instead of
        // pulling it.
        await("scrolled", () -> rows.getLastVisiblePosition() >= rows.getCount() - 2);
        // Starts 10 px above the list's bottom edge and moves up through height-40, height-50 and
        // height-710, lifting at height-710.
        drag(list, list.getHeight() - 10, -1);
    }

    /** A finger's drag from y, up (-1) or down (1). */
    private static void drag(PullToRefreshListView list, float y, int way) {
        // All events touch the horizontal middle of the list.
        float x = list.getWidth() / 2f;
        // One down time is shared by all events of the gesture, as MotionEvent.obtain takes the
        // gesture's down time first.
        long time = SystemClock.uptimeMillis();
        // Offsets of 0, 30, 40, 700 and 700 times the direction: two short steps, then a long
        // pull, and the last point repeats the one before it, so the finger lifts where it
        // stopped.
        float[] path = {y, y + way * 30, y + way * 40, y + way * 700, y + way * 700};
        for (int i = 0; i < path.length; i++) {
            // With five points this gives one ACTION_DOWN, three ACTION_MOVE and one ACTION_UP.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == path.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // The events are 20 ms apart, with meta state 0.
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 20, action, x, path[i], 0));
        }
    }
}
