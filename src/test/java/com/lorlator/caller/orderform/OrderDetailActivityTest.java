/*
 * Walks the order detail screen through an order's life against the server. Published with two
 * photos, the order shows its fields and photos, opens a photo preview, dials the sender, and
 * offers editing and a cancel item in the title bar. Once a courier takes it, the screen shows the
 * courier, dials them and opens payment. Between stages the screen is reloaded with pause and
 * resume, and each stage relies on the server state the previous stage left.
 */
package com.lorlator.caller.orderform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.loopj.android.http.RequestParams;
import com.lorlator.caller.R;
import com.lorlator.caller.TestSupport;
import com.lorlator.caller.bean.OrderInfoBean;
import com.lorlator.caller.homepage.CancelOrderActivity;
import com.lorlator.caller.homepage.OrderFormEditActivity;
import com.lorlator.caller.ui.pay.PaymentActivity;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Order detail (orderform/OrderDetailActivity): the order and its courier, photos, call, edit, cancel, pay. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest extends TestSupport {

    /** A 1x1 PNG. */
    static final byte[] PHOTO = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC", 0);

    /** Publishes an order with two photos as the order form does (multipart goods.img1, goods.img2). */
    private String publishWithPhotos() {
        // The multipart fields are named as the form sends them; both photos reuse the same bytes
        // under different file names.
        RequestParams params = new RequestParams();
        String[][] fields = {{"cityId", "021"}, {"orderType", "3"}, {"goods.goodsType", "1"}, {"goods.goodsNum", "1"},
                {"goods.name", "合同"}, {"rateTime", "60"}, {"from.point.lon", "" + LON}, {"from.point.lat", "" + LAT},
                {"from.address", "人民广场"}, {"from.details", "1号"}, {"from.contact", "发货人"}, {"from.mobile", "13800000001"},
                {"to.point.lon", "" + LON2}, {"to.point.lat", "" + LAT2}, {"to.address", "南京东路"}, {"to.details", "2号"},
                {"to.contact", "收货人"}, {"to.mobile", "13800000002"}};
        for (String[] f : fields) {
            params.put(f[0], f[1]);
        }
        params.put("goods.img1", new ByteArrayInputStream(PHOTO), "1.png");
        params.put("goods.img2", new ByteArrayInputStream(PHOTO), "2.png");
        // publish from TestSupport posts the params to the server, and its result is used as the
        // new order number.
        return publish(params);
    }

    @Test
    public void showsTheOrderAndItsPhotosAndCallsEditsCancelsAndPays() throws Exception {
        String orderNo = publishWithPhotos();
        ActivityController<OrderDetailActivity> controller = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().setClassName("com.lorlator.caller", OrderDetailActivity.class.getName()).putExtra("id", orderNo)).setup();
        OrderDetailActivity activity = controller.get();
        ViewGroup photos = (ViewGroup) activity.findViewById(R.id.goods_layout);
        // Two children in the goods layout mean both photos arrived with the loaded order.
        await("the order", () -> photos.getChildCount() == 2);
        // Checks that loading the order did not start the editor by itself.
        assertEquals("loading the order opens no editor", null, nextStarted());
        assertEquals(orderNo, text(activity, R.id.order_no));
        assertEquals("合同", text(activity, R.id.goods_name));
        // The fee shows as 10.00元, while the payment later gets 1000.0 as total_money, the same
        // amount times 100.
        assertEquals("10.00元", text(activity, R.id.service_m));
        // On a waiting order the pay button reads 修改订单; after the take it reads 立即支付.
        assertEquals("修改订单", text(activity, R.id.pay_button));

        // the photo preview, one page each
        photos.getChildAt(1).performClick();
        Intent preview = nextStarted();
        assertEquals(2, preview.getStringArrayListExtra("data").size());
        // The preview gets the list of photo URLs and starts on the tapped photo, index 1.
        PhotoPreviewActivity pages = start(PhotoPreviewActivity.class, preview);
        ViewPager pager = (ViewPager) pages.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The URL handed to the preview resolves to a file held by the server.
        assertNotNull("the photo is served", stub.server.file(preview.getStringArrayListExtra("data").get(1)));
        await("the photos shown", () -> ((ImageView) photos.getChildAt(0)).getDrawable() != null
                && ((ImageView) pager.getChildAt(0)).getDrawable() != null);

        activity.findViewById(R.id.fa_call_up).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());

        // 修改订单 → 确认修改: the order form opens with the order
        activity.findViewById(R.id.pay_button).performClick();
        clickDialog(OTHER_BUTTON);
        Intent[] edit = new Intent[1];
        // The editor opens only after the confirm's round trip, so the started intent is polled;
        // the one-element array lets the lambda hand it out.
        await("the editor", () -> (edit[0] = nextStarted()) != null);
        assertEquals(OrderFormEditActivity.class.getName(), edit[0].getComponent().getClassName());
        assertEquals(orderNo, ((OrderInfoBean) edit[0].getSerializableExtra("orderinfo")).getOrderNo());

        // a waiting order can be cancelled from the title bar; reloading adds no second "取消订单"
        controller.pause().resume();
        await("reloaded", () -> activity.loadingView.getVisibility() == View.GONE);
        ViewGroup right = (ViewGroup) activity.findViewById(R.id.title_bar_right_layout);
        assertEquals(1, right.getChildCount());
        right.performClick();
        // The cancel screen is started for a result, so it is read from the for-result queue
        // rather than from nextStarted.
        Intent cancel = startedForResult(activity).intent;
        assertEquals(CancelOrderActivity.class.getName(), cancel.getComponent().getClassName());
        assertEquals(orderNo, cancel.getStringExtra("orderNo"));

        // a courier takes it: call the courier, pay
        stub.server.takeOrder(orderNo, stub.server.addCourier("李四", "13900000001", LON, LAT));
        controller.pause().resume();
        // After the take and a reload, the pay button switches to 立即支付.
        await("taken", () -> "立即支付".equals(text(activity, R.id.pay_button)));
        assertEquals("李四", text(activity, R.id.runner_name));
        assertEquals("the arrival time's title, after 发布时间 before the take", "送达时间", text(activity, R.id.time_title));
        activity.findViewById(R.id.runner_call_up).performClick();
        assertEquals("tel:13900000001", nextStarted().getDataString());
        activity.findViewById(R.id.pay_button).performClick();
        Intent pay = nextStarted();
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        // The amount is compared exactly, with a delta of 0.
        assertEquals(1000.0, pay.getDoubleExtra("total_money", 0), 0);
    }
}
