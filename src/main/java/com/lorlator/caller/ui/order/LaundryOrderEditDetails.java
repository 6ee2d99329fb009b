/*
 * Lets the user fill in a laundry pick-up and delivery order and posts it to the server. initData
 * fills the screen from a serialized OrderInfoBean extra, or else from separate extras plus sender
 * and receiver history beans, and in that second case it also asks the server for the fee. Each
 * address view holds its coordinates as a LatLng tag, which requestServiceMoney and submitOrder
 * read back. pickUpTime and deliveryTime hold appointment strings that buildAppointmentTime builds
 * from the tags of two wheels in a popup window. Address and contact picks come back through
 * onActivityResult, matched by request code.
 */
package com.lorlator.caller.ui.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.lorlator.caller.R;
import com.lorlator.caller.base.CallerActivity;
import com.lorlator.caller.bean.OrderInfoBean;
import com.lorlator.caller.bean.PersonInfoBean;
import com.lorlator.caller.bean.SendHistoryBean;
import com.lorlator.caller.bean.ServiceMoneyBean;
import com.lorlator.caller.bean.enums.OrderType;
import com.lorlator.caller.homepage.SearchPoiActivity;
import com.lorlator.caller.util.AppUtils;
import com.lorlator.caller.util.DateUtils;
import com.lorlator.caller.util.ToastUtil;
import com.lorlator.caller.widget.DeleteEditText;
import com.lorlator.caller.widget.WheelView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.melrolin.net.HttpUtil;
import com.melrolin.net.StringRequestCallBackImpl;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class LaundryOrderEditDetails extends CallerActivity {
    @ViewInject(R.id.goods_name_text) private TextView goodsNameText;
    @ViewInject(R.id.distance_text) TextView distanceText;
    @ViewInject(R.id.delivery_money_text) TextView deliveryMoneyText;

    @ViewInject(R.id.qu_time_text) TextView pickUpTimeText;
    @ViewInject(R.id.song_time_text) TextView deliveryTimeText;

    @ViewInject(R.id.qu_addr) TextView pickUpAddrText;
    @ViewInject(R.id.song_addr) TextView deliveryAddrText;

    @ViewInject(R.id.qu_contact_name) DeleteEditText pickUpContactName;
    @ViewInject(R.id.qu_contact_mobile) DeleteEditText pickUpContactMobile;

    @ViewInject(R.id.song_contact_name) DeleteEditText deliveryContactName;
    @ViewInject(R.id.song_contact_mobile) DeleteEditText deliveryContactMobile;

    @ViewInject(R.id.remark_text) private TextView remarkText;

    /**
     * Set from getCurrentCity in onCreate and sent as cityId when the order is posted.
     */
    private String cityId;

    /**
     * Both history beans are set only when no "orderinfo" extra is passed; they are read once to
     * build orderInfo's from and to.
     */
    private SendHistoryBean sendHistory;
    private SendHistoryBean receiveHistory;

    /**
     * submitOrder sends the address and details from here, but reads contact names and mobiles
     * from the edit fields, so edits to those fields win.
     */
    OrderInfoBean orderInfo;
    /**
     * onCreate sets this to tomorrow's morning slot; submitOrder refuses to post while either time
     * is empty.
     */
    String pickUpTime;
    String deliveryTime;
    /**
     * Its price is sent as feePrice.serviceMoney; showOrderDetails fills it from the order's fee.
     */
    ServiceMoneyBean serviceMoney;

    /**
     * showRateSelector clears this each time the popup opens.
     */
    boolean pickUpTimeSelecting;
    String rateText;

    PopupWindow rateWindow;

    private TextView closeText;
    private TextView enterText;

    WheelView dateWheel;
    WheelView timeWheel;

    private boolean initialized = false;

    /**
     * Default goods type; initData replaces it from the order or from the "tag" extra, and it is
     * sent in both the fee request and the order.
     */
    private String goodsType = "7";
    /**
     * Arrays of two lists, but the shown code fills and reads only index 0, each holding a single
     * date label.
     */
    private List<String>[] dayOptions = new List[2];
    private List<String>[] dayAfterOptions = new List[2];

    /**
     * Tomorrow's date; "后天" is derived by adding one day to it.
     */
    String tomorrowDate = DateUtils.getTomorrow();

    // 发件人
    private Handler pickUpHandler = new SendAddressHandler(LaundryOrderEditDetails.this);
    // 收件人
    private Handler deliveryHandler = new ReceiveAddressHandler(LaundryOrderEditDetails.this);

    /**
     * Fetches one order by id and hands the parsed result to OrderDetailsForEditCallback, which
     * gets the context both as the request context and as its last argument.
     */
    public static void getOrder(Context context, String orderId) {
        HttpUtil http = new HttpUtil(context, null);

        StringRequestCallBackImpl requestCallback = new OrderDetailsForEditCallback(
                context,
                new OrderDetailsForEditTypeRef().getType(),
                true,
                context
        );

        http.get("https://api.service.example/book/order/get/"+orderId, requestCallback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.laundry_order_edit_activity;
    }

    @Override
    protected void initViews() {

    }

    /**
     * For tomorrow it offers the two daytime slots. Otherwise it reads the current time tag: if
     * the tag is the morning slot it offers all three slots, and if not it drops the morning slot.
     * For example, tag "14:30 - 16:30" with tomorrow false gives [14:30 - 16:30, 20:30 - 21:30].
     * The tag is then reset to the first item, so buildAppointmentTime sees the first slot until
     * the listener changes it.
     */
    void updateTimeSlots(boolean tomorrow) {
        List<String> items = new ArrayList<String>();
        if (tomorrow) {
            items.add("07:30 - 09:30");
            items.add("14:30 - 16:30");
        } else {
            if (String.valueOf(timeWheel.getTag()).equals("07:30 - 09:30")) {
                items.add("07:30 - 09:30");
                items.add("14:30 - 16:30");
                items.add("20:30 - 21:30");
            } else {
                items.add("14:30 - 16:30");
                items.add("20:30 - 21:30");
            }
        }
        timeWheel.setOffset(2);
        timeWheel.setSeletion(0);
        timeWheel.setItems(items);
        timeWheel.setTag(items.get(0));
        timeWheel.setOnWheelViewListener(new TimeSelectCallback(this));
    }

    /**
     * The list for the chosen day must already be filled by initTomorrowDate or initDayAfterDate.
     * The tag becomes that list's first label, which buildAppointmentTime checks for "明天" or "后天".
     */
    void updateDateOptions(boolean tomorrow) {
        dateWheel.setTag((tomorrow ? dayOptions[0].get(0) : dayAfterOptions[0].get(0)));
        dateWheel.setItems(tomorrow ? dayOptions[0] : dayAfterOptions[0]);
        dateWheel.setSeletion(0);
        dateWheel.setOnWheelViewListener(new DateSelectCallback(this));
    }

    /**
     * Runs from onCreate before the popup wheels exist, so it touches only the main layout views.
     */
    private void initData() {
        OrderInfoBean data = (OrderInfoBean) getIntent().getSerializableExtra("orderinfo");
        if (data != null) {
            orderInfo = data;
            // With an existing order, the goods type comes from the order, and the fee comes from
            // showOrderDetails instead of the server.
            goodsType = String.valueOf(data.getGoods().getGoodsType());
            showOrderDetails();
        } else {
            orderInfo = new OrderInfoBean();
            Intent intent = getIntent();
            String goodsName = intent.getStringExtra("tagName");
            goodsType = intent.getStringExtra("tag");
            String distance = intent.getStringExtra("distance");
            String deliveryMoney = intent.getStringExtra("delivery_money");

            sendHistory = (SendHistoryBean) intent.getSerializableExtra("sendInfo");
            receiveHistory = (SendHistoryBean) intent.getSerializableExtra("receiveInfo");

            goodsNameText.setText(goodsName);
            distanceText.setText(distance);
            deliveryMoneyText.setText(deliveryMoney);

            // The stored address joins the short and full address with a space, for example "A B",
            // and the screen shows it as "A B - details".
            PersonInfoBean from = new PersonInfoBean();
            from.setMobile(sendHistory.getMobile());
            from.setContact(sendHistory.getName());
            from.setAddress(sendHistory.getShortAddress() + " " + sendHistory.getAddress());
            from.setDetails(sendHistory.getDetails());
            orderInfo.setFrom(from);

            pickUpAddrText.setText(orderInfo.getFrom().getAddress() + " - " + orderInfo.getFrom().getDetails());
            // The LatLng tag is what requestServiceMoney and submitOrder read as the pick-up
            // point.
            pickUpAddrText.setTag(new LatLng(sendHistory.getLatitude(), sendHistory.getLongitude()));
            pickUpContactName.setText(orderInfo.getFrom().getContact());
            pickUpContactMobile.setText(orderInfo.getFrom().getMobile());

            // The delivery side shows showAddress() on screen, but orderInfo.to stores the same
            // short-plus-full address form as the pick-up side.
            deliveryAddrText.setText(receiveHistory.showAddress());
            deliveryAddrText.setTag(new LatLng(receiveHistory.getLatitude(), receiveHistory.getLongitude()));
            deliveryContactName.setText(receiveHistory.getName());
            deliveryContactMobile.setText(receiveHistory.getMobile());

            PersonInfoBean to = new PersonInfoBean();
            to.setMobile(receiveHistory.getMobile());
            to.setContact(receiveHistory.getName());
            to.setAddress(receiveHistory.getShortAddress() + " " + receiveHistory.getAddress());
            to.setDetails(receiveHistory.getDetails());
            orderInfo.setTo(to);

            // 基本信息数据填充完成，请求洗衣费用
            requestServiceMoney();
        }
        // Both time rows get touch listeners on either path through initData.
        findViewById(R.id.qu_line).setOnTouchListener(new PickUpTimeTouchListener(this));
        findViewById(R.id.song_line).setOnTouchListener(new DeliveryTimeTouchListener(this));
    }

    /**
     *
     * 填充订单数据到订单编辑界面
     */
    private void showOrderDetails() {
        goodsNameText.setText(orderInfo.getGoods().getGoodsTypeText());
        // Distance is shown with two decimals, for example 3.456 becomes "3.46 km".
        distanceText.setText(new DecimalFormat("0.00").format(orderInfo.getDistance()) + " km");

        // 实际跑腿费
        deliveryMoneyText.setText(String.valueOf((double) (orderInfo.getFeePrice().hasDiscountPrice() ? orderInfo.getFeePrice().getDiscountPrice() : orderInfo.getFeePrice().getServiceMoney()) / 100));

        // 取衣
        pickUpAddrText.setText(orderInfo.getFrom().getAddress() + " - " + orderInfo.getFrom().getDetails());
        // Coordinates come from the order's stored points, so a fee or submit request uses the
        // order's original locations until a new address is picked.
        pickUpAddrText.setTag(new LatLng(orderInfo.getFrom().getPoint().getLat(), orderInfo.getFrom().getPoint().getLon()));

        // 送衣
        deliveryAddrText.setText(orderInfo.getTo().getAddress() + " - " + orderInfo.getTo().getDetails());
        deliveryAddrText.setTag(new LatLng(orderInfo.getTo().getPoint().getLat(), orderInfo.getTo().getPoint().getLon()));

        pickUpContactName.setText(orderInfo.getFrom().getContact());
        pickUpContactMobile.setText(orderInfo.getFrom().getMobile());

        deliveryContactName.setText(orderInfo.getTo().getContact());
        deliveryContactMobile.setText(orderInfo.getTo().getMobile());

        remarkText.setText(orderInfo.getRemark());

        // This ServiceMoneyBean keeps the undiscounted service money; the discounted figure is
        // only displayed.
        serviceMoney = new ServiceMoneyBean();
        serviceMoney.setDistance(orderInfo.getDistance());
        serviceMoney.setPrice(orderInfo.getFeePrice().getServiceMoney());

    }

    @OnClick({R.id.song_time_text, R.id.qu_addr, R.id.song_addr, R.id.to_contact_one, R.id.to_contact_two, R.id.protocol, R.id.release_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.song_time_text:
                // 显示时间选择窗口
                hideKeyboard();
                showRateSelector();
                break;
            // The pick-up search receives the current coordinates when a tag exists, while the
            // delivery search gets none. SEARPOITYPE 1 or 2 tells the search which side it serves.
            case R.id.qu_addr:
                Intent pickUpSearchIntent = new Intent(this, SearchPoiActivity.class);
                if (pickUpAddrText.getTag() != null) {
                    pickUpSearchIntent.putExtra("latitude", ((LatLng) pickUpAddrText.getTag()).latitude);
                    pickUpSearchIntent.putExtra("longitude", ((LatLng) pickUpAddrText.getTag()).longitude);
                }
                pickUpSearchIntent.putExtra("SEARPOITYPE", 1);
                // Request codes 111, 222, 23 and 32 must match the cases in onActivityResult.
                startActivityForResult(pickUpSearchIntent, 111);
                break;
            case R.id.song_addr:
                Intent deliverySearchIntent = new Intent(this, SearchPoiActivity.class);
                deliverySearchIntent.putExtra("SEARPOITYPE", 2);
                startActivityForResult(deliverySearchIntent, 222);
                break;
            case R.id.to_contact_one:
                // Code 23 fills the pick-up contact and code 32 fills the delivery contact.
                startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 23);
                break;
            case R.id.to_contact_two:
                startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 32);
                break;
            case R.id.protocol:
                openWebPage("禁止发布协议", "http://www.service.example/docs/prohibit_protocol.html");
                break;
            case R.id.release_button:
                // 发布
                submitOrder();
                break;
        }
    }

    /**
     * Each opening resets both wheels to the day-after-tomorrow options and clears
     * pickUpTimeSelecting. updateTimeSlots must run first, since it reads the time tag it then
     * replaces.
     */
    final void showRateSelector() {
        updateTimeSlots(false);
        updateDateOptions(false);
        pickUpTimeSelecting = false;
        // The popup is anchored to the bottom of the container view at full width.
        rateWindow.showAtLocation((View) findViewById(R.id.container), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Labels the date one day after `tomorrowDate`, i.e. two days from now. On ParseException,
     * dayAfterOptions[0] stays null.
     */
    final void initDayAfterDate() {
        List<String> dayLabels = new ArrayList<String>();
        try {
            dayLabels.add("后天("+ DateUtils.getWeekdayName(DateUtils.parseDate(DateUtils.addDaysToDate(tomorrowDate, 1)))+")");
            dayAfterOptions[0] = dayLabels;
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the label "明天(weekday)" for tomorrow. On ParseException, dayOptions[0] stays null,
     * and updateDateOptions(true) then has no list to read.
     */
    private void initTomorrowDate() {
        try {
            List<String> dayLabels = new ArrayList<String>();
            dayLabels.add("明天("+DateUtils.getWeekdayName(DateUtils.parseDate(DateUtils.getTomorrow()))+")");
            dayOptions[0] = dayLabels;
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * A date tag containing "明天" maps to tomorrow and one containing "后天" maps to tomorrow plus
     * one day; any other tag is used as the date text itself. The time tag must contain " - ".
     * With date D and slot "07:30 - 09:30", the result is "D 07:30:00~D 09:30:00".
     */
    final String buildAppointmentTime() {
        String dateTag = String.valueOf(dateWheel.getTag());
        String appointedDate;
        if (dateTag.indexOf("明天") > -1) {
            appointedDate = DateUtils.getTomorrow();
        } else if (dateTag.indexOf("后天") > -1) {
            appointedDate = DateUtils.addDaysToDate(tomorrowDate, 1);
        } else {
            appointedDate = dateTag;
        }
        String appointedTime = String.valueOf(timeWheel.getTag());
        String[] appTime = appointedTime.split(" - ");
        return appointedDate + " " + appTime[0]+":00~" + appointedDate +" " + appTime[1] + ":00";
    }

    /**
     * Both address tags must already be LatLng values. The rateTime of -2 matches the value
     * submitOrder sends.
     */
    final void requestServiceMoney() {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("goodsType", goodsType);
        params.addQueryStringParameter("rateTime", "-2");
        LatLng start = (LatLng) pickUpAddrText.getTag();
        LatLng end = (LatLng) deliveryAddrText.getTag();
        params.addQueryStringParameter("from.lon", String.valueOf(start.longitude));
        params.addQueryStringParameter("from.lat", String.valueOf(start.latitude));
        params.addQueryStringParameter("to.lon", String.valueOf(end.longitude));
        params.addQueryStringParameter("to.lat", String.valueOf(end.latitude));
        HttpUtil http = new HttpUtil(context, params);

        StringRequestCallBackImpl serviceMoneyCallback = new ServiceMoneyCallback(
                this,
                context,
                new ServiceMoneyTypeRef(this).getType(),
                true
        );

        http.get("https://api.service.example/book/order/serviceMoney", serviceMoneyCallback);
    }

    /**
     * The checks run in this order, and the first failure shows its toast and stops. Mobiles must
     * match an optional "+86" or "86" prefix followed by eleven digits that start with 1 and then
     * 3, 4, 5, 7 or 8. For example, "+8613912345678" passes and "16912345678" fails.
     */
    private void submitOrder() {
        if (TextUtils.isEmpty(pickUpTime)) {
            ToastUtil.show(context, "请填写取衣时间");
            return;
        } else if (TextUtils.isEmpty(deliveryTime)) {
            ToastUtil.show(context, "请填写送衣时间");
            return;
        } else if (TextUtils.isEmpty(pickUpAddrText.getText())) {
            ToastUtil.show(context, "请填写取衣地址");
            return;
        } else if (TextUtils.isEmpty(deliveryAddrText.getText())) {
            ToastUtil.show(context, "请填写送衣地址");
            return;
        } else if (TextUtils.isEmpty(pickUpContactName.getText())) {
            ToastUtil.show(context, "请填写取衣联系人");
            return;
        } else if (TextUtils.isEmpty(pickUpContactMobile.getText())) {
            ToastUtil.show(context, "请填写取衣联系人手机号码");
            return;
        } else if (!pickUpContactMobile.getText().toString().matches("^(\\+?86)?(1[34578]\\d{9})$")){
            ToastUtil.show(context, "取衣联系人手机号码格式不正确");
            return;
        } else if (TextUtils.isEmpty(deliveryContactName.getText())) {
            ToastUtil.show(context, "请填写送衣联系人");
            return;
        } else if (TextUtils.isEmpty(deliveryContactMobile.getText())) {
            ToastUtil.show(context, "请填写送衣联系人手机号码");
            return;
        } else if (!deliveryContactMobile.getText().toString().matches("^(\\+?86)?(1[34578]\\d{9})$")){
            ToastUtil.show(context, "送衣联系人手机号码格式不正确");
            return;
        }

        RequestParams params = new RequestParams();
        params.addQueryStringParameter("cityId", cityId);
        params.addQueryStringParameter("orderType", String.valueOf(OrderType.NORMAL.getValue()));

        /** GOOD INFO **/
        params.addQueryStringParameter("goods.goodsType", goodsType);
        params.addQueryStringParameter("goods.goodsNum", "1");

       /** TAKE OUT **/
        // 地点、联系人及电话
        LatLng pickUpPoint = (LatLng) pickUpAddrText.getTag();
        params.addQueryStringParameter("from.point.lon", String.valueOf(pickUpPoint.longitude));
        params.addQueryStringParameter("from.point.lat", String.valueOf(pickUpPoint.latitude));
        params.addQueryStringParameter("from.details", orderInfo.getFrom().getDetails());
        params.addQueryStringParameter("from.address", orderInfo.getFrom().getAddress());
        params.addQueryStringParameter("from.contact", pickUpContactName.getText().toString());
        params.addQueryStringParameter("from.mobile", pickUpContactMobile.getText().toString());

        LatLng deliveryPoint = (LatLng) deliveryAddrText.getTag();
        params.addQueryStringParameter("to.point.lon", String.valueOf(deliveryPoint.longitude));
        params.addQueryStringParameter("to.point.lat", String.valueOf(deliveryPoint.latitude));
        params.addQueryStringParameter("to.details", orderInfo.getTo().getDetails());
        params.addQueryStringParameter("to.address", orderInfo.getTo().getAddress());
        params.addQueryStringParameter("to.contact", deliveryContactName.getText().toString());
        params.addQueryStringParameter("to.mobile", deliveryContactMobile.getText().toString());

        /** Service **/
        // 费用、超时时间及备注
        params.addQueryStringParameter("feePrice.serviceMoney", String.valueOf(serviceMoney.getPrice()));
        // Sent as -2, the same as the fee request.
        params.addQueryStringParameter("rateTime", "-2");

        params.addQueryStringParameter("remark", remarkText.getText().toString());

        // Both appointment strings use the "start~end" form from buildAppointmentTime.
        params.addQueryStringParameter("from.apptDate", pickUpTime);
        params.addQueryStringParameter("to.apptDate", deliveryTime);

        HttpUtil http = new HttpUtil(context, params);
        StringRequestCallBackImpl releaseOrderCallback = new ReleaseOrderCallback(
                this,
                context,
                new ReleaseResultTypeRef(this).getType(),
                true
        );
        http.post("https://api.service.example/book/order/add", releaseOrderCallback);
    }

    /**
     * initData runs first; the popup, its wheels and the date labels are built afterwards.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cityId = getCurrentCity();
        setTitleBar("计算费用");
        initData();

        View rateContainer = LayoutInflater.from(this).inflate(R.layout.laundry_rate_selecte, null);
        closeText = (TextView) rateContainer.findViewById(R.id.close);
        enterText = (TextView) rateContainer.findViewById(R.id.enter);

        dateWheel = (WheelView) rateContainer.findViewById(R.id.rate_list1);
        timeWheel = (WheelView) rateContainer.findViewById(R.id.rate_list2);
        // The starting tag is the morning slot, which both updateTimeSlots and the default
        // pickUpTime read.
        timeWheel.setTag("07:30 - 09:30");

        // The last argument makes the popup focusable, and the half-transparent black background
        // dims the area behind it.
        rateWindow = new PopupWindow(rateContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        rateWindow.setBackgroundDrawable(new ColorDrawable(0xB0000000));
        rateWindow.update();

        closeText.setOnClickListener(new LaundryEditDismissClickListener(this));
        enterText.setOnClickListener(new TimeConfirmClickListener(this));

        // Tomorrow's label must exist before updateDateOptions(true) reads it. The day-after label
        // is needed only when showRateSelector opens the popup.
        initTomorrowDate();
        updateDateOptions(true);
        initDayAfterDate();

        // The first five characters of tomorrowDate are dropped for display, followed by the
        // morning slot.
        pickUpTimeText.setText(tomorrowDate.substring(5, tomorrowDate.length()) + " " + "07:30 - 09:30");
        // With the date tag on tomorrow and the time tag on the morning slot, this builds
        // tomorrow's 07:30 to 09:30 window as the default pick-up time.
        pickUpTime = buildAppointmentTime();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks change nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 23:
                // The returned array holds the name at index 0 and the mobile at index 1.
                String[] pickUpContact = AppUtils.getContactFromIntent(context, data);
                pickUpContactName.setText(pickUpContact[0]);
                pickUpContactMobile.setText(pickUpContact[1]);
                break;
            case 32:
                String[] deliveryContact = AppUtils.getContactFromIntent(context, data);
                deliveryContactName.setText(deliveryContact[0]);
                deliveryContactMobile.setText(deliveryContact[1]);
                break;
            case 111:
                // The picked address bean is not applied here but posted as a Message to the
                // pick-up handler, and code 222 does the same for delivery.
                SendHistoryBean fromInfo = (SendHistoryBean) data.getSerializableExtra("contactInfo");
                Message pickUpMessage = new Message();
                pickUpMessage.obj = fromInfo;
                pickUpHandler.sendMessage(pickUpMessage);
                break;
            case 222:
                SendHistoryBean toInfo = (SendHistoryBean) data.getSerializableExtra("contactInfo");
                Message deliveryMessage = new Message();
                deliveryMessage.obj = toInfo;
                deliveryHandler.sendMessage(deliveryMessage);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
