/*
 * Tests the push service against the server's UDP push. It checks that no heartbeat is sent before
 * login, that a heartbeat and its ACK follow login, and that pushes for taken and delivered orders
 * are acked and shown as notifications opening the right screen. It also checks that a restart
 * heartbeats from a new socket. Other tests call the push handlers directly with JSON that lacks a
 * params list, and check the repeating alarm and the three receivers, which start the service only
 * while a network is active. Notifications are looked up by the push's message id through
 * Robolectric's NotificationManager shadow.
 */
package com.lorlator.caller.link;

import static com.lorlator.caller.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorlator.caller.R;
import com.lorlator.caller.orderform.OrderDetailActivity;
import com.lorlator.caller.orderform.OrderFormActivity;
import com.lorlator.caller.util.AppUtils;
import com.lorlator.link.receiver.AlarmReceiver;
import com.lorlator.link.receiver.NetWorkReceiver;
import com.lorlator.link.receiver.ReBootReceiver;
import com.lorlator.pplink.UDPPPLink;
import com.lorlator.stubserver.StubServerRule;

import java.net.SocketAddress;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** The push link: CallerService against the replacement server's UDP push, and what drives it. */
@RunWith(RobolectricTestRunner.class)
public class CallerServiceTest {
    @Rule public final StubServerRule stub = new StubServerRule();

    private static final String PHONE = "13900000009";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Notifications are posted under the push's message id, so the id the server returns finds the
     * one for that push; the result is null until it is posted.
     */
    private Notification notification(int msgId) {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(msgId);
    }

    /**
     * Inflates the notification's RemoteViews into a throwaway FrameLayout to read the text of one
     * view by id.
     */
    private String text(Notification n, int id) {
        return ((TextView) n.contentView.apply(app, new FrameLayout(app)).findViewById(id)).getText().toString();
    }

    /**
     * Reads the intent saved in the notification's PendingIntent, which is the screen a tap would
     * open.
     */
    private static Intent opens(Notification n) {
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    @Test
    public void heartbeatsAfterLoginAndEachPushIsAckedAndOpensItsOrder() throws Exception {
        CallerService service = Robolectric.buildService(CallerService.class).create().get();
        // The binder exposes the service's UDP link, so the test can read its sent and received
        // packet counts.
        UDPPPLink link = ((CallerService.UDPPPLinkBinder) service.onBind(null)).getPPLink();
        assertEquals("no heartbeat before a member logs in", 0, link.getSentPackNum());

        String memberId = stub.server.makeMember(PHONE, "secret", 0);
        // Saving the session before the heartbeat-mode start gives the heartbeat a member, and the
        // server records it under memberId.
        AppUtils.saveLoginInfo(stub.server.ticket(PHONE), PHONE, memberId);
        service.onStartCommand(new Intent(app, CallerService.class).putExtra(Constants.MODE, Constants.HEART_BEAT_MODE), 0, 2);
        await("the heartbeat", () -> stub.server.heartbeatFrom(memberId) != null);
        // The one received packet is the server's ACK to that heartbeat.
        await("its ACK", () -> link.getReceivePackNum() == 1);

        String first = stub.server.makeOrder(PHONE, 1, 121.4458, 31.2069, 121.4737, 31.2317);
        String second = stub.server.makeOrder(PHONE, 1, 121.4458, 31.2069, 121.4737, 31.2317);
        String courier = stub.server.addCourier("赵六", "13612345678", 121.446, 31.207);
        // takeOrder returns the push's message id, which is also the id the notification is posted
        // under.
        int taken = stub.server.takeOrder(first, courier);
        int takenToo = stub.server.takeOrder(second, courier);
        await("both pushes acked and shown", () -> stub.server.acked(taken) && stub.server.acked(takenToo)
                && notification(taken) != null && notification(takenToo) != null);

        Notification n = notification(taken);
        assertEquals("订单已被接单", text(n, R.id.title));
        assertEquals("骑手赵六已接单，请尽快支付", text(n, R.id.content));
        assertEquals(OrderDetailActivity.class.getName(), opens(n).getComponent().getClassName());
        assertEquals(first, opens(n).getStringExtra("id"));
        // Two pushes of the same kind each keep their own order number in their tap intent.
        assertEquals("a later push opens its own order", second, opens(notification(takenToo)).getStringExtra("id"));

        int delivered = stub.server.deliver(first);
        await("the delivery push", () -> notification(delivered) != null);
        assertEquals(OrderFormActivity.class.getName(), opens(notification(delivered)).getComponent().getClassName());
        assertEquals(first, opens(notification(delivered)).getStringExtra("orderNo"));

        SocketAddress before = stub.server.heartbeatFrom(memberId);
        service.onStartCommand(new Intent(app, CallerService.class).putExtra(Constants.MODE, Constants.RE_START_MODE), 0, 3);
        // After RE_START_MODE, the server sees the next heartbeat come from a different socket
        // address than before.
        await("a restart heartbeats from a new socket", () -> !before.equals(stub.server.heartbeatFrom(memberId)));
        service.onDestroy();
    }

    @Test
    public void pushesWithoutAParamsListStillNotify() {
        CallerService service = Robolectric.buildService(CallerService.class).create().get();
        // The handlers are called directly with JSON whose params is missing or empty, and each
        // must still post a notification under its id.
        service.handleOrderSignFor(91, "{\"title\":\"订单已签收\",\"msg\":\"已送达签收\"}");
        service.handlePickUpGoods(92, "{\"title\":\"骑手已取货\",\"msg\":\"正在配送\",\"params\":[]}");
        service.handleAutoCacleOrder(93, "{\"title\":\"订单已取消\",\"msg\":\"无人接单\"}");
        assertEquals("订单已签收", text(notification(91), R.id.title));
        // With no params, the tap intent carries an empty order number rather than none.
        assertEquals("", opens(notification(91)).getStringExtra("orderNo"));
        assertEquals("正在配送", text(notification(92), R.id.content));
        assertEquals("订单已取消", text(notification(93), R.id.title));
        service.onDestroy();
    }

    @Test
    public void theAlarmAsksForAHeartbeatEveryThreeMinutesAndTheReceiversOnlyWhileOnline() {
        Robolectric.buildService(CallerService.class).create();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // 180000 ms is three minutes.
        assertEquals(180000, alarm.getIntervalMs());
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());

        // Each receiver is called directly. getNextStartedService pops each started service
        // intent, so the next assertion sees the next one.
        new AlarmReceiver().onReceive(app, fired);
        assertEquals(Constants.HEART_BEAT_MODE, shadowOf(app).getNextStartedService().getStringExtra(Constants.MODE));
        new NetWorkReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(Constants.RE_START_MODE, shadowOf(app).getNextStartedService().getStringExtra(Constants.MODE));
        new ReBootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(Constants.RE_START_MODE, shadowOf(app).getNextStartedService().getStringExtra(Constants.MODE));

        // With no active network, none of the three receivers starts the service, so the queue
        // stays empty.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        new AlarmReceiver().onReceive(app, fired);
        new NetWorkReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        new ReBootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull("offline: nothing", shadowOf(app).getNextStartedService());
    }
}
