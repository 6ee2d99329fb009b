/*
 * Robolectric tests of OrderFormEditActivity, which builds an order from intent extras and the
 * goods types cached under the preference key "tag". One test starts from the home tab's extras,
 * replaces the pickup through the picker and asks for a quote. It then checks the priced form
 * handed to CreateFormActivity. Another opens an existing order from the stub server, checks that
 * collection money converts between fen and yuan both ways, and checks that typed text survives a
 * lifecycle round trip. Two more cover an empty goods-type cache and the money-input watcher on
 * its own.
 */
package com.lorlator.caller.homepage;

import static com.lorlator.caller.TestSupport.LAT;
import static com.lorlator.caller.TestSupport.LON;
import static com.lorlator.caller.TestSupport.PHONE;
import static com.lorlator.caller.TestSupport.TO_LAT;
import static com.lorlator.caller.TestSupport.TO_LON;
import static com.lorlator.caller.TestSupport.await;
import static com.lorlator.caller.TestSupport.logIn;
import static com.lorlator.caller.TestSupport.startedForResult;
import static com.lorlator.caller.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.lorlator.caller.R;
import com.lorlator.caller.bean.OrderFormBean;
import com.lorlator.caller.bean.OrderInfoBean;
import com.lorlator.caller.bean.SendHistoryBean;
import com.lorlator.stubserver.StubServerRule;
import com.melrolin.manager.SharePreferenceManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The order form and its price quote (OrderFormEditActivity). */
@RunWith(RobolectricTestRunner.class)
public class OrderFormEditActivityTest {

    /**
     * The tests pass this rule's server to logIn and use it to create orders.
     */
    @Rule
    public final StubServerRule stub = new StubServerRule();

    /**
     * Cached goods-type reply: three types, each with its allowed durations in minutes. Type 7 has
     * an empty list. The tests store it under "tag", and a separate test shows that an empty value
     * there closes the form.
     */
    static final String TAGS = "{\"code\":200,\"data\":[{\"id\":1,\"name\":\"文件\",\"rateTimes\":[30,45,60,90,120]},"
            + "{\"id\":2,\"name\":\"食品\",\"rateTimes\":[30,60]},{\"id\":7,\"name\":\"洗衣\",\"rateTimes\":[]}]}";

    /**
     * Builds a place whose address is always "上海市" and which leaves details, city and side unset.
     * The name and mobile are taken as given, including null or empty.
     */
    static SendHistoryBean place(String shortAddress, double lat, double lon, String name, String mobile) {
        SendHistoryBean bean = new SendHistoryBean();
        bean.setShortAddress(shortAddress);
        bean.setAddress("上海市");
        bean.setLatitude(lat);
        bean.setLongitude(lon);
        bean.setName(name);
        bean.setMobile(mobile);
        return bean;
    }

    /** From the home tab (pickup = the bare fix): a new pickup contact from the picker, collection money,
     *  then the quote from the server opens the publish screen with the priced form. */
    @Test
    public void pickupFromThePickerCollectionAndQuote() throws Exception {
        logIn(stub.server, 10000);
        // Both the goods types and the current city are cached before the build, because the form
        // reads them while it is created.
        SharePreferenceManager.getInstance(RuntimeEnvironment.getApplication()).setString("tag", TAGS);
        SharePreferenceManager.getInstance(RuntimeEnvironment.getApplication()).setString("curCity", "上海市");
        // A null name and an empty mobile stand for a pickup that is only the fix, with no contact
        // yet.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderFormEditActivity.class)
                .putExtra("sendInfo", place("上海图书馆", LAT, LON, null, ""))
                .putExtra("receiveInfo", place("人民广场", TO_LAT, TO_LON, "李四", "13912345678"))
                .putExtra("tag", "1").putExtra("tagName", "文件").putExtra("rate", "60");
        OrderFormEditActivity activity = Robolectric.buildActivity(OrderFormEditActivity.class, intent).setup().get();
        // The string extra "60" ends up selected as the Integer 60 among the spinner's items.
        assertEquals(60, activity.durationSpinner.getSelectedItem());

        // The pickup row opens the pickup side's picker, whose answer fills the pickup fields
        activity.findViewById(R.id.fa_address_layout).findViewById(R.id.addr_layout).performClick();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        ShadowActivity.IntentForResult search = shadow.getNextStartedActivityForResult();
        // The pickup row opens the picker with type 1; SearchPoiActivityTest opens it with type 2
        // for the delivery side.
        assertEquals(1, search.intent.getIntExtra("SEARPOITYPE", 0));
        shadow.receiveResult(search.intent, Activity.RESULT_OK, new Intent().putExtra("contactInfo",
                place("上海交通大学徐汇校区", 31.2005, 121.4368, "王五", "13712345678")));
        await("the new pickup", () -> "王五".equals(activity.fromContact));
        assertTrue(activity.fromAddressText.getText().toString().startsWith("上海交通大学徐汇校区"));

        // The click checks the collection box before an amount is typed.
        activity.findViewById(R.id.need_collection).performClick();
        activity.goodsPriceEdit.setText("19.99");
        activity.findViewById(R.id.price_calculate_button).performClick();
        // Peek rather than get, so that the await does not consume the intent that is read on the
        // next line.
        await("the quote", () -> shadow.peekNextStartedActivityForResult() != null);
        Intent create = shadow.getNextStartedActivityForResult().intent;
        assertEquals(CreateFormActivity.class.getName(), create.getComponent().getClassName());
        OrderFormBean form = (OrderFormBean) create.getSerializableExtra("data");
        assertTrue(form.getFeePrice().getServiceMoney() > 0);
        // The service money is sent twice, once inside the form and once as its own int extra, and
        // the two must agree.
        assertEquals(form.getFeePrice().getServiceMoney(), create.getIntExtra("serviceMoney", 0));
        assertEquals(2, form.getOrderType());
        // 19.99 yuan typed becomes 1999 fen in the form.
        assertEquals(1999, form.getFeePrice().getCollectionMoney());
        assertEquals("王五", form.getFrom().getContactName());
        assertEquals("李四", form.getTo().getContactName());
    }

    /** Editing an order: 1999 fen of collection money show as 19.99 and go back as 1999; what the user
     *  typed survives a look at the rules page. */
    @Test
    public void editKeepsCollectionAndTypedFields() throws Exception {
        logIn(stub.server, 10000);
        SharePreferenceManager.getInstance(RuntimeEnvironment.getApplication()).setString("tag", TAGS);
        // The stub server creates an order for PHONE, and its JSON is mapped onto OrderInfoBean so
        // that it can be passed as "orderinfo".
        OrderInfoBean order = JSON.toJavaObject(stub.server.order(stub.server.makeOrder(PHONE, 1, LON, LAT, TO_LON, TO_LAT)),
                OrderInfoBean.class);
        order.getFeePrice().setCollectionMoney(1999);
        ActivityController<OrderFormEditActivity> controller = Robolectric.buildActivity(OrderFormEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderFormEditActivity.class).putExtra("orderinfo", order)).setup();
        OrderFormEditActivity activity = controller.get();
        // The form shows 1999 fen as 19.99 yuan.
        assertEquals("19.99", activity.goodsPriceEdit.getText().toString());

        activity.fromDetailEdit.setText("3楼");
        // Opens the rules page, and WebActivity is checked as the activity it starts.
        activity.findViewById(R.id.treaty).performClick();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(WebActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // Takes the form through stop and restart as if the user had come back from the rules
        // page; the typed "3楼" must still be there.
        controller.pause().stop().restart().start().resume();
        assertEquals("3楼", activity.fromDetailEdit.getText().toString());

        activity.findViewById(R.id.price_calculate_button).performClick();
        // A one-element array lets the lambda store the intent it finds so that it can be read
        // after the await.
        ShadowActivity.IntentForResult[] quote = new ShadowActivity.IntentForResult[1];
        await("the quote", () -> (quote[0] = startedForResult(activity)) != null);
        OrderFormBean form = (OrderFormBean) quote[0].intent.getSerializableExtra("data");
        assertEquals(1999, form.getFeePrice().getCollectionMoney());
        assertEquals("3楼", form.getFrom().getDetails());
    }

    /** Before the goods types have ever loaded (none cached), the form says so and closes. */
    @Test
    public void noCachedGoodsTypesClosesTheForm() {
        // An empty string under "tag" means no goods types have been cached.
        SharePreferenceManager.getInstance(RuntimeEnvironment.getApplication()).setString("tag", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderFormEditActivity.class)
                .putExtra("sendInfo", place("上海图书馆", LAT, LON, "张三", "13812345678"))
                .putExtra("receiveInfo", place("人民广场", TO_LAT, TO_LON, "李四", "13912345678"))
                .putExtra("tag", "1").putExtra("tagName", "文件").putExtra("rate", "60");
        OrderFormEditActivity activity = Robolectric.buildActivity(OrderFormEditActivity.class, intent).setup().get();
        // The form finishes during setup and shows the network toast.
        assertTrue(activity.isFinishing());
        assertEquals("网络不给力，请稍后再试", toast());
    }

    /** The collection money field keeps two decimals and caps the amount at 5000. */
    @Test
    public void moneyInputTwoDecimalsAndCap() {
        EditText money = new EditText(RuntimeEnvironment.getApplication());
        // The watcher is attached to a bare EditText, so this check needs no activity.
        OrderFormEditActivity.watchMoneyInput(money);
        // Pairs of typed text and what the field keeps. "12.345" is cut to "12.34", not rounded up
        // to 12.35. "5000" stays as typed. "5001" and "6000.5" are both replaced by "5000.00". The
        // typed text serves as the assertion message, so a failure names its input.
        String[][] typed = {{"12.345", "12.34"}, {"7.5", "7.5"}, {"5000", "5000"}, {"5001", "5000.00"}, {"6000.5", "5000.00"}};
        for (String[] t : typed) {
            money.setText(t[0]);
            assertEquals(t[0], t[1], money.getText().toString());
        }
    }
}
