/*
 * Robolectric test of ReleaseOrderActivity, run against the stub server with a logged-in user. It
 * builds an OrderFormBean by hand, passes it with the service money in fen and the collection
 * money in yuan, and checks the price shown. It then sets the tip bar to its right end, publishes,
 * confirms the tip dialog, and checks both the waiting screen's intent and the one order that the
 * stub server stored.
 */
package com.lorlator.caller.homepage;

import static com.lorlator.caller.TestSupport.LAT;
import static com.lorlator.caller.TestSupport.LON;
import static com.lorlator.caller.TestSupport.PHONE;
import static com.lorlator.caller.TestSupport.TO_LAT;
import static com.lorlator.caller.TestSupport.TO_LON;
import static com.lorlator.caller.TestSupport.await;
import static com.lorlator.caller.TestSupport.clickInDialog;
import static com.lorlator.caller.TestSupport.logIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorlator.caller.R;
import com.lorlator.caller.bean.InfoBean;
import com.lorlator.caller.bean.OrderFormBean;
import com.lorlator.caller.bean.PointBean;
import com.lorlator.stubserver.StubServerRule;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older generation's publish screen (ReleaseOrderActivity): tip, then publish through HttpRequestManager. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseOrderActivityTest {
    /**
     * The tests pass this rule's server to logIn and read the published order from it.
     */
    @Rule public final StubServerRule stub = new StubServerRule();

    /**
     * Builds an address with fixed details, contact and mobile; only the address text and the
     * point vary.
     */
    static InfoBean info(String address, double lat, double lon) {
        PointBean point = new PointBean();
        point.setLat(lat);
        point.setLon(lon);
        InfoBean info = new InfoBean();
        info.setAddress(address);
        info.setDetails("2楼");
        info.setContactName("张三");
        info.setMobile("13900000000");
        info.setPoint(point);
        return info;
    }

    @Test
    public void publishesTheFormWithTheConfirmedTipAndWaitsForACourier() throws Exception {
        logIn(stub.server, 10000);
        OrderFormBean form = new OrderFormBean();
        form.setCityId("上海市");
        form.setOrderType(2);
        form.setGoodsType(1);
        form.setGoodsNum(2);
        form.setRateTime(60);
        form.setFrom(info("淮海中路1555号", LAT, LON));
        form.setTo(info("人民大道200号", TO_LAT, TO_LON));
        // The service money goes in as 1250 fen and shows as ￥12.50, while the collection money
        // goes in as the yuan string "19.99".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReleaseOrderActivity.class)
                .putExtra("form", form).putExtra("serviceMoney", 1250).putExtra("serviceTime", 60)
                .putExtra("collectionMoney", "19.99");
        ReleaseOrderActivity activity = Robolectric.buildActivity(ReleaseOrderActivity.class, intent).setup().get();
        assertEquals("￥12.50", ((TextView) activity.findViewById(R.id.service_money)).getText().toString());

        // the tip bar runs 0..20 yuan: lift the finger on its right end, then confirm 20 yuan
        View tipBar = activity.findViewById(R.id.tip_bar);
        // The touch position is taken from the bar's width, so the bar must be laid out before the
        // event is sent.
        await("laid out", () -> tipBar.getWidth() > 0);
        long t = SystemClock.uptimeMillis();
        // A single ACTION_UP at x equal to the width is enough to put the bar at its top value, 20
        // yuan.
        tipBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, tipBar.getWidth(), 10, 0));
        activity.findViewById(R.id.fa_bu_button).performClick();
        // Publishing asks to confirm the raised tip, and 确定加价 accepts it.
        clickInDialog("确定加价");

        await("published", activity::isFinishing);
        Intent wait = shadowOf(activity).getNextStartedActivity();
        assertEquals(WaitOrderRecActivity.class.getName(), wait.getComponent().getClassName());
        // The waiting screen gets the tip in yuan, 20, while the stored order below holds 2000
        // fen.
        assertEquals(20, wait.getIntExtra("tipMoney", 0));
        List<String> orders = stub.server.orders(PHONE);
        // Exactly one order is stored for PHONE, so the order is published once.
        assertEquals(1, orders.size());
        JSONObject order = stub.server.order(orders.get(0));
        assertEquals(2, order.getIntValue("goodsNum"));
        assertEquals(2000, order.getJSONObject("feePrice").getIntValue("tipMoney"));
        assertEquals("yuan to fen, rounded", 1999, order.getJSONObject("feePrice").getIntValue("collectionMoney"));
        assertEquals("人民大道200号", order.getJSONObject("to").getString("address"));
        // On the server the pickup contact sits under "contact", even though InfoBean's setter is
        // setContactName.
        assertEquals("张三", order.getJSONObject("from").getString("contact"));
    }
}
