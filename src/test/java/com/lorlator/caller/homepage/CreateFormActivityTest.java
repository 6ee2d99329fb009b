/*
 * Drives CreateFormActivity, the last step of making an order, with a logged-in member and the
 * stub server. open() builds an OrderFormBean and extras like the ones the quote step hands on,
 * then creates the screen. Photo slots are filled by faking the gallery result that the chooser
 * dialog asks for. The tip bar is moved by synthetic touches. After publishing or editing, the
 * test reads back from the server what the app sent, so the request contents are checked rather
 * than just the screen.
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.appyvet.rangebar.RangeBar;
import com.lorlator.caller.R;
import com.lorlator.caller.bean.FeePriceBean;
import com.lorlator.caller.bean.GoodsBean;
import com.lorlator.caller.bean.InfoBean;
import com.lorlator.caller.bean.OrderFormBean;
import com.lorlator.caller.bean.PointBean;
import com.lorlator.stubserver.StubServerRule;
import com.melrolin.manager.SharePreferenceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** Creating and publishing an order (CreateFormActivity). */
@RunWith(RobolectricTestRunner.class)
public class CreateFormActivityTest {

    @Rule
    public final StubServerRule stub = new StubServerRule();

    /** A 1x1 PNG, the goods photo picked from the gallery. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC";

    /**
     * One end of the trip: a point, an address, fixed details, and a contact name and phone.
     */
    private static InfoBean info(String address, double lat, double lon, String name, String mobile) {
        InfoBean info = new InfoBean();
        PointBean point = new PointBean();
        point.setLat(lat);
        point.setLon(lon);
        info.setPoint(point);
        info.setAddress(address);
        info.setDetails("1号");
        info.setContactName(name);
        info.setMobile(mobile);
        return info;
    }

    /** The form as the order form's quote hands it on. */
    private static CreateFormActivity open() {
        // No goods photo and no extras beyond the ones open() always adds.
        return open(null, new Intent());
    }

    /** The same, with a goods photo on the image host (editing an order) and more extras. */
    private static CreateFormActivity open(String img1, Intent extras) {
        OrderFormBean form = new OrderFormBean();
        GoodsBean goods = new GoodsBean();
        goods.setName("合同");
        goods.setImg1(img1);
        form.setGoods(goods);
        form.setGoodsType(1);
        form.setGoodsNum(1);
        form.setOrderType(2);
        form.setRateTime(60);
        form.setCityId("上海市");
        form.setRemark("");
        form.setFrom(info("上海图书馆", LAT, LON, null, ""));
        form.setTo(info("人民广场", TO_LAT, TO_LON, "李四", "13912345678"));
        FeePriceBean fee = new FeePriceBean();
        // The fee's service money matches the serviceMoney extra below, so the screen sees one
        // figure from both sources.
        fee.setServiceMoney(1200);
        form.setFeePrice(fee);
        Intent intent = new Intent(extras).setClass(RuntimeEnvironment.getApplication(), CreateFormActivity.class)
                .putExtra("serviceMoney", 1200).putExtra("collectionMoney", "19.99").putExtra("data", form);
        return Robolectric.buildActivity(CreateFormActivity.class, intent).setup().get();
    }

    /** Lets the tip bar's pin go at this tick (ticks 0, 2, .. 20 yuan). */
    private static void touchTipBar(CreateFormActivity activity, int tick) {
        RangeBar bar = (RangeBar) activity.findViewById(R.id.tip_bar);
        // Assumes the bar's pins start 16 dp in from each side, so the usable width is split into
        // 10 equal steps.
        float pad = 16 * activity.getResources().getDisplayMetrics().density;
        // Example: tick 2 lands 20% of the way across the usable width, the pin for 4 yuan.
        float x = pad + (bar.getWidth() - 2 * pad) * tick / 10f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same spot let the pin settle on that tick.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
    }

    /** Sender's contact, a gallery photo and a 4 yuan tip: after "确定加价" the order goes to the server with
     *  the photo, the tip and the collection money in cents, and the waiting screen opens. */
    @Test
    public void contactPhotoTipAndPublish() throws Exception {
        // The member starts with 10000 fen, enough for the order and tip to be published.
        logIn(stub.server, 10000);
        // The current city is set to the same string as the form's cityId.
        SharePreferenceManager.getInstance(RuntimeEnvironment.getApplication()).setString("curCity", "上海市");
        CreateFormActivity activity = open();
        ((EditText) activity.findViewById(R.id.from_name)).setText("王五");
        ((EditText) activity.findViewById(R.id.from_phone)).setText("13712345678");

        // Writes the PNG into the cache directory so a file URI can point at a real image.
        File photo = new File(activity.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(Base64.getDecoder().decode(PNG));
        }
        // a picked photo that can't be read leaves its slot empty
        View other = activity.goodsImageLayout.findViewById(1001);
        // Photo slots have ids 1000 onward; 1001 is the second slot.
        other.performClick();
        clickInDialog("从手机相册选择");
        ShadowActivity shadow = Shadows.shadowOf(activity);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        // The shadow also lists the pick as a plain start; this drains it so later checks see only
        // new starts.
        shadow.getNextStartedActivity();
        // The returned URI names a file that was never written, so the slot stays empty.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(activity.getCacheDir(), "gone.png"))));
        assertNull(other.getTag());

        View slot = activity.goodsImageLayout.findViewById(1000);
        slot.performClick();
        clickInDialog("从手机相册选择");
        pick = shadow.getNextStartedActivityForResult();
        // The request code is the slot's id, which is how the result finds its slot.
        assertEquals(1000, pick.requestCode);
        shadow.getNextStartedActivity();
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // A filled slot keeps the picked URI as its tag.
        assertTrue(slot.getTag() instanceof Uri);

        touchTipBar(activity, 2);
        // Tick 2 is 4 yuan, held as 400 fen.
        assertEquals(400, activity.tipMoney);
        activity.findViewById(R.id.create_from_button).performClick();
        // With a tip set, publishing first asks for confirmation; confirming sends the order.
        clickInDialog("确定加价");
        // The publish reply arrives on the main looper, so the test waits for the waiting screen
        // to start.
        await("the waiting screen", () -> shadow.peekNextStartedActivity() != null);
        Intent wait = shadow.getNextStartedActivity();
        assertEquals(WaitOrderRecActivity.class.getName(), wait.getComponent().getClassName());
        // The tip goes to the waiting screen in yuan: 400 fen becomes 4.
        assertEquals(4, wait.getIntExtra("tipMoney", 0));
        assertTrue(activity.isFinishing());

        JSONObject order = stub.server.order(stub.server.orders(PHONE).get(0));
        assertEquals(400, order.getJSONObject("feePrice").getIntValue("tipMoney"));
        // "19.99" yuan reaches the server as 1999 fen.
        assertEquals("yuan to fen, rounded", 1999, order.getJSONObject("feePrice").getIntValue("collectionMoney"));
        assertEquals("王五", order.getJSONObject("from").getString("contact"));
        // img1 names a file the server holds, showing the photo was uploaded with the order.
        assertNotNull(stub.server.file(order.getJSONObject("goods").getString("img1")));

        // editing it where no gallery pick has made the app's folder keeps its photo
        File folder = new File(Environment.getExternalStorageDirectory(), activity.getPackageName());
        // Empties and removes the app's folder on external storage; the assertion below shows it
        // existed and is now gone.
        for (File file : folder.listFiles()) {
            file.delete();
        }
        assertTrue(folder.delete());
        String orderNo = order.getString("orderNo");
        // Reopens the form in edit mode with the server's photo name as img1 and the order's
        // number and id.
        CreateFormActivity edit = open(order.getJSONObject("goods").getString("img1"), new Intent()
                .putExtra("modifyOrder", true).putExtra("orderNo", orderNo).putExtra("id", order.getLongValue("id")));
        ((EditText) edit.findViewById(R.id.from_name)).setText("王五");
        ((EditText) edit.findViewById(R.id.from_phone)).setText("13712345678");
        edit.findViewById(R.id.create_from_button).performClick();
        await("the edit", () -> Shadows.shadowOf(edit).peekNextStartedActivity() != null);
        // The edit did not publish a second order.
        assertEquals(1, stub.server.orders(PHONE).size());
        // The edited order still names a photo file the server holds.
        assertNotNull(stub.server.file(stub.server.order(orderNo).getJSONObject("goods").getString("img1")));
    }

    /** Each empty photo slot shows the placeholder picture. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void emptyPhotoSlotsShowThePlaceholder() {
        CreateFormActivity activity = open();
        for (int i = 0; i < 4; i++) {
            // Each of the four slots, ids 1000 to 1003, must have a background with a real size.
            View image = activity.goodsImageLayout.findViewById(1000 + i).findViewById(R.id.goods_img);
            assertTrue("slot " + i, image.getBackground().getIntrinsicWidth() > 0);
        }
    }

    /** The tip bar's yuan become cents; "取消加价" drops the tip and sends nothing. */
    @Test
    public void tipInCents() throws Exception {
        CreateFormActivity activity = open();
        for (int tick : new int[]{0, 5, 10}) {
            touchTipBar(activity, tick);
            // Each tick is 2 yuan, so ticks 0, 5 and 10 give 0, 1000 and 2000 fen.
            assertEquals(tick * 200, activity.tipMoney);
        }
        ((EditText) activity.findViewById(R.id.from_name)).setText("王五");
        ((EditText) activity.findViewById(R.id.from_phone)).setText("13712345678");
        activity.findViewById(R.id.create_from_button).performClick();
        // Cancelling the tip resets tipMoney to 0 and, as the checks after it show, publishes
        // nothing.
        clickInDialog("取消加价");
        assertEquals(0, activity.tipMoney);
        assertEquals(0, stub.server.orders(PHONE).size());
    }
}
