/*
 * Builds an order form from launch extras and the stored tag list, then sends a service-money
 * query to the server and passes the finished form along to the query's callback. On the first
 * onResume, initTags turns the stored tag JSON into tag views and the tagRates map. initAddress
 * then fills the addresses, contacts, counts and collection money, either from an existing order
 * (edit mode) or from the sender, receiver and tag extras of a new order. Picked contacts come
 * back through onActivityResult and are posted to two handlers, and onClick toggles the goods type
 * field, the tag panel and the collection box. submitOrder checks the goods type, the collection
 * price and the delivery point, builds an OrderFormBean and hands it to ServiceMoneyCallback
 * together with the query.
 */
package com.lorlator.caller.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps2d.model.LatLng;
import com.lorlator.caller.R;
import com.lorlator.caller.base.CallerActivity;
import com.lorlator.caller.bean.FeePriceBean;
import com.lorlator.caller.bean.GoodsBean;
import com.lorlator.caller.bean.IdAndName;
import com.lorlator.caller.bean.InfoBean;
import com.lorlator.caller.bean.OrderFormBean;
import com.lorlator.caller.bean.OrderInfoBean;
import com.lorlator.caller.bean.PointBean;
import com.lorlator.caller.bean.SendHistoryBean;
import com.lorlator.caller.bean.TagListBean;
import com.lorlator.caller.widget.WordWrapView;
import com.lorlator.caller.util.DensityUtil;
import com.lorlator.caller.util.ToastUtil;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.melrolin.manager.SharePreferenceManager;
import com.melrolin.net.HttpUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Form for a new order or for editing an existing one. Edit mode is chosen by the presence of the
 * "orderinfo" extra, and the first onResume fills the whole form from the launch intent.
 */
public class OrderFormEditActivity extends CallerActivity implements View.OnClickListener {

    /**
     * Lists the labels from getRateTimeLabels; submitOrder sends its selected item as the rate
     * time.
     */
    @ViewInject(R.id.duration_qm_text)
    Spinner durationSpinner;

    /**
     * Position p stands for a goods count of p + 1: initAddress selects goodsNum - 1, and
     * submitOrder sends the selected id + 1.
     */
    @ViewInject(R.id.number_text)
    Spinner numberSpinner;

    @ViewInject(R.id.goods_type)
    TextView goodsTypeText;

    @ViewInject(R.id.goods_type_plus)
    ImageView goodsTypePlusIcon;

    /**
     * Maps a tag id to that tag's rate times and is rebuilt by initTags; tag 7 never gets an
     * entry.
     */
    private Map<Integer, int[]> tagRates;

    @ViewInject(R.id.warning)
    TextView warningText;

    DurationAdapter durationAdapter;
    private StringAdapter numberAdapter;

    @ViewInject(R.id.fa_address_layout)
    private View fromAddressLayout;
    @ViewInject(R.id.shou_address_layout)
    private View toAddressLayout;

    /**
     * Stays null until the first onResume fills the form, and onResume uses that as its first-run
     * test. Its plain tag holds the pickup LatLng that submitOrder reads.
     */
    TextView fromAddressText;
    /**
     * Its plain tag holds the delivery LatLng. A null tag means no delivery point has been set,
     * and submitOrder stops on that.
     */
    TextView toAddressText;

    /**
     * Collection price in whole units with decimals, such as 12.5; watchMoneyInput attaches a
     * DecimalTextWatcher to it.
     */
    EditText goodsPriceEdit;

    @ViewInject(R.id.goods_name_text)
    private EditText goodsNameEdit;

    @ViewInject(R.id.remark)
    private EditText remarkEdit;

    @ViewInject(R.id.tag_parent)
    RelativeLayout tagParent;
    @ViewInject(R.id.tag)
    private WordWrapView tagLayout;
    @ViewInject(R.id.need_collection)
    private CheckBox needCollectionCheck;

    /**
     * The contact fields are set from the edited order or from the history beans. submitOrder
     * calls trim on both mobiles, so they must be non-null by then.
     */
    String fromContact;

    String fromMobile;

    String toContact;

    String toMobile;
    /**
     * Id of the chosen tag; 0 means none is chosen. The goods_type click resets it to 0, and
     * initAddress opens the chooser while it is still 0.
     */
    int goodsType;

    /**
     * Set in onCreate from getCurrentCity and sent in the form.
     */
    String cityId;
    private final String TAG = this.getClass().getSimpleName();
    /**
     * The edited order's goods. submitOrder reuses this object and sets only the name, so its
     * other fields go out as loaded. For a new order it stays null and a fresh GoodsBean is built.
     */
    private GoodsBean goods;
    int tipMoney;

    /**
     * 是否是编辑订单
     */
    boolean isEdit = false;
    /**
     * True while the tag panel is open through the add icon; onClick flips it, and a new order
     * with a fixed tag resets it.
     */
    boolean tagExpanded = false;
    long orderId;
    String orderNo;

    EditText fromDetailEdit;
    EditText toDetailEdit;

    /**
     * Receive the contacts that onActivityResult gets for request 111 (sender) and request 222
     * (receiver).
     */
    private Handler senderHandler = new SenderHistoryHandler(this);
    private Handler receiverHandler = new ReceiverHistoryHandler(this);

    /**
     * Each call adds another watcher to the field, so it is called once per field.
     */
    public static void watchMoneyInput(EditText editText) {
        editText.addTextChangedListener(new DecimalTextWatcher(editText));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_form_edit;
    }

    /**
     * Makes one label per rate time, so rates {30, 60} give "30分钟" and "60分钟". A tag with no entry
     * in tagRates, such as 0 or 7, makes get return null and the length read throw
     * NullPointerException.
     */
    String[] getRateTimeLabels(int tag) {
        String[] times = new String[tagRates.get(tag).length];
        for (int i = 0; i < times.length; i++) {
            times[i] = tagRates.get(tag)[i] + "分钟";
        }
        return times;
    }

    /**
     * Builds the tag views and tagRates from the stored "tag" JSON, old views removed first. With
     * no tags stored yet (the home tab's load failed) the form can offer no goods type or rate
     * time, so it says so and closes.
     */
    private void initTags() {
        // Rebuilding the map and clearing the old views keeps a repeated call from duplicating
        // tags.
        tagRates = new HashMap<>();
        tagLayout.removeAllViews();
        String tagsStr = SharePreferenceManager.getInstance(context).getString("tag", "");
        TagListBean tagListBean = null;
        // An empty string is the default for a missing preference, so it is not parsed.
        if (!"".equals(tagsStr)) {
            tagListBean = JSON.parseObject(tagsStr, TagListBean.class);
        }
        if (tagListBean == null) {
            ToastUtil.show(getApplicationContext(), "网络不给力，请稍后再试");
            finish();
            return;
        }
        // Read here only to preselect the edited order's tag while the views are built.
        OrderInfoBean orderInfoBean = (OrderInfoBean) getIntent().getSerializableExtra("orderinfo");
        for (IdAndName tag : tagListBean.getData()) {
            // Tag id 7 gets no view and no tagRates entry, so it can never be chosen.
            if (tag.getId() == 7)
                continue;
            tagRates.put(tag.getId(), tag.getRateTimes());
            TextView tagView = new TextView(context);
            tagView.setText(tag.getName());
            tagView.setTextColor(this.getResources().getColorStateList(R.color.green));
            tagView.setBackgroundResource(R.drawable.tag_add);
            tagView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // The tag id is stored on the view itself, and each view gets its own
            // OptionClickListener.
            tagView.setTag(tag.getId());
            tagView.setPadding(
                    DensityUtil.dp2px(context, 22),
                    DensityUtil.dp2px(context, 4),
                    DensityUtil.dp2px(context, 10),
                    DensityUtil.dp2px(context, 0));
            tagView.setOnClickListener(new OptionClickListener(this));
            tagLayout.addView(tagView);
            // In edit mode, the tag matching the order's goods type sets goodsType and shows its
            // name.
            if (orderInfoBean != null && orderInfoBean.getGoods().getGoodsType() == tag.getId()) {
                goodsType = orderInfoBean.getGoods().getGoodsType();
                goodsTypeText.setText(tag.getName());
            }
        }

        if (orderInfoBean != null) {
            durationAdapter = new DurationAdapter(this, getRateTimeLabels(goodsType));
            durationSpinner.setAdapter(durationAdapter);
            // Selects the position whose label matches the order's rate time, passed as a string.
            durationSpinner.setSelection(durationAdapter.findPosition(String.valueOf(orderInfoBean.getRateTime())));
        } else {
            // Builds an adapter if there is none. For a new order, initAddress then replaces this
            // one with the rate times of the intent's tag.
            if (durationAdapter == null) {
                // With no type chosen, the first key of the HashMap is used. HashMap keys have no
                // fixed order, so which tag's times appear does not follow the stored order. At
                // least one tag other than 7 must exist, or next() throws NoSuchElementException.
                durationAdapter = new DurationAdapter(this,
                        getRateTimeLabels(goodsType == 0 ? tagRates.keySet().iterator().next() : goodsType));
            }
            durationSpinner.setAdapter(durationAdapter);
        }
    }


    @Override
    protected void initViews() {

    }

    private void initAddress() {

        // Fills the count spinner from the number string array, so positions match the goodsNum -
        // 1 rule.
        numberAdapter = new StringAdapter(this, getResources().getStringArray(R.array.number));
        numberSpinner.setAdapter(numberAdapter);

        // Both address layouts hold the same child ids, so each child is looked up inside its own
        // layout and not on the activity.
        fromAddressText = (TextView) fromAddressLayout.findViewById(R.id.addr);
        fromDetailEdit = (EditText) fromAddressLayout.findViewById(R.id.addr_detail);
        fromDetailEdit.setText(getIntent().getStringExtra("fromDetail"));
        toAddressText = (TextView) toAddressLayout.findViewById(R.id.addr);
        toAddressText.setHint("送货地址 必填");

        TextView toAddressTitle = (TextView) toAddressLayout.findViewById(R.id.addr_title);
        toAddressTitle.setText("送货地址：");

        toDetailEdit = (EditText) toAddressLayout.findViewById(R.id.addr_detail);

        goodsPriceEdit = (EditText) findViewById(R.id.goods_price_text);
        watchMoneyInput(goodsPriceEdit);

        Intent intent = getIntent();
        OrderInfoBean orderInfoBean = (OrderInfoBean) intent.getSerializableExtra("orderinfo");
        if (orderInfoBean != null) {
            isEdit = true;

            goods = orderInfoBean.getGoods();

            fromAddressText.setText(orderInfoBean.getFrom().getAddress());
            // The plain tag (LatLng) is what submitOrder reads. The addr_name and addr_particular
            // keyed tags keep the address and its details beside it.
            fromAddressText.setTag(new LatLng(orderInfoBean.getFrom().getPoint().getLat(),
                    orderInfoBean.getFrom().getPoint().getLon()));
            fromAddressText.setTag(R.id.addr_name, orderInfoBean.getFrom().getAddress());
            fromAddressText.setTag(R.id.addr_particular, orderInfoBean.getFrom().getDetails());
            fromContact = orderInfoBean.getFrom().getContact();
            fromMobile = orderInfoBean.getFrom().getMobile();
            fromDetailEdit.setText(orderInfoBean.getFrom().getDetails());

            toContact = orderInfoBean.getTo().getContact();
            toMobile = orderInfoBean.getTo().getMobile();
            toAddressText.setText(orderInfoBean.getTo().getAddress());
            toAddressText.setTag(new LatLng(orderInfoBean.getTo().getPoint().getLat(),
                    orderInfoBean.getTo().getPoint().getLon()));
            toAddressText.setTag(R.id.addr_name, orderInfoBean.getTo().getAddress());
            toAddressText.setTag(R.id.addr_particular, orderInfoBean.getTo().getDetails());
            toDetailEdit.setText(orderInfoBean.getTo().getDetails());

            tipMoney = orderInfoBean.getFeePrice().getTipMoney();

            orderId = orderInfoBean.getId();

            // Collection money is stored in cents, so 1250 shows as 12.5 and 1999 as 19.99. Any
            // value above zero turns collection on.
            double goodsPrice = orderInfoBean.getFeePrice().getCollectionMoney() / 100d;
            if (goodsPrice > 0) {
                needCollectionCheck.setChecked(true);
                goodsPriceEdit.setText(String.valueOf(goodsPrice));
                goodsPriceEdit.setEnabled(true);
            } else {
                needCollectionCheck.setChecked(false);
                goodsPriceEdit.setHint("不需要");
            }


            remarkEdit.setText(orderInfoBean.getRemark());
            // A goodsNum of 1 selects position 0, and 3 selects position 2.
            numberSpinner.setSelection(orderInfoBean.getGoodsNum() - 1);
            orderNo = orderInfoBean.getOrderNo();
            goodsNameEdit.setText(orderInfoBean.getGoods().getName());
            goodsType = orderInfoBean.getGoods().getGoodsType();
            goodsTypeText.setText(orderInfoBean.getGoods().getGoodsTypeText());
        } else {
            // 新发订单
            SendHistoryBean fromBean = (SendHistoryBean) intent
                    .getSerializableExtra("sendInfo");
            SendHistoryBean toBean = (SendHistoryBean) intent
                    .getSerializableExtra("receiveInfo");

            // A new order needs the "sendInfo" extra: without it fromBean is null and this call
            // throws.
            fromContact = fromBean.getName();
            fromMobile = fromBean.getMobile();

            // The short address and the address are joined by a space, and this shown text is what
            // submitOrder later sends as the address.
            fromAddressText.setText(fromBean.getShortAddress() + " " + fromBean.getAddress());
            fromAddressText.setTag(new LatLng(fromBean.getLatitude(), fromBean
                    .getLongitude()));

            fromDetailEdit.setText(fromBean.getDetails());

            // The older home (HomePageActivity) hands only the pickup: the delivery address is
            // then picked here, and submitOrder asks for it while it is missing.
            if (toBean != null) {
                toContact = toBean.getName();
                toMobile = toBean.getMobile();
                toAddressText.setText(toBean.getShortAddress() + " " + toBean.getAddress());
                toAddressText.setTag(new LatLng(toBean.getLatitude(), toBean
                        .getLongitude()));
                toDetailEdit.setText(toBean.getDetails());
            }

            // The "tag" extra must hold a decimal integer, or Integer.valueOf throws
            // NumberFormatException. Without one (the older home) the goods type is asked for,
            // as choosing the type again does, until a tag is picked.
            if (intent.getStringExtra("tag") != null) {
                goodsType = Integer.valueOf(intent.getStringExtra("tag"));
                goodsTypeText.setText(intent.getStringExtra("tagName"));
                // With a tag given, the type is fixed: the panel is hidden and the duration
                // adapter is rebuilt with that tag's rate times.
                tagParent.setVisibility(View.GONE);
                tagExpanded = false;

                durationAdapter = new DurationAdapter(this, getRateTimeLabels(goodsType));
                durationSpinner.setAdapter(durationAdapter);
                // Passes the "rate" extra so the launching screen's rate time is preselected.
                durationAdapter.selectItem(durationSpinner, intent.getStringExtra("rate"));
            } else if (goodsType == 0) {
                // Calls the goods_type branch directly, which hides the type text and opens the
                // tag panel.
                onClick(goodsTypeText);
            }
        }

        // Address rows start contact searches, and the two question-mark icons open tips for the
        // count and the duration.
        fromAddressLayout.findViewById(R.id.addr_layout).setOnClickListener(new SearchSenderListener(this));
        toAddressLayout.findViewById(R.id.addr_layout).setOnClickListener(new SearchReceiverListener(this));
        findViewById(R.id.number_qm_icon).setOnClickListener(new NumberTipsClickListener(this));
        findViewById(R.id.duration_qm_icon).setOnClickListener(new DurationTipsClickListener(this));
    }

    @SuppressWarnings("ResourceType")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. In that case data must be non-null, since it is read without
        // a check.
        if (resultCode == RESULT_OK)
            switch (requestCode) {
                case 111:
                    SendHistoryBean senderInfo = (SendHistoryBean) data.getSerializableExtra("contactInfo");
                    // Posting through a Handler means the message is handled after the current
                    // main-thread work, which includes the onResume that follows onActivityResult.
                    Message senderMessage = new Message();
                    senderMessage.obj = senderInfo;
                    senderHandler.sendMessage(senderMessage);
                    break;
                case 222:
                    SendHistoryBean receiverInfo = (SendHistoryBean) data.getSerializableExtra("contactInfo");
                    Message receiverMessage = new Message();
                    receiverMessage.obj = receiverInfo;
                    receiverHandler.sendMessage(receiverMessage);
                    break;
                // Request 281 closes the form when it returns OK.
                case 281:
                    finish();
                    break;
            }
    }

    @Override
    @OnClick({
            R.id.back,
            R.id.goods_type,
            R.id.goods_type_add_icon,
            R.id.price_calculate_button,
            R.id.treaty,
            R.id.need_collection})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.treaty:
                openWebPage("禁止发布协议", "http://www.courier.example/courier/prohibit_protocol.html");
                break;
            case R.id.price_calculate_button:
                submitOrder(
                        (LatLng) fromAddressText.getTag(),
                        (LatLng) toAddressText.getTag());
                break;
            case R.id.back:
                finish();
                break;
            case R.id.goods_type:
                // Hiding goodsTypeText makes submitOrder reject the form until the text is shown
                // again.
                goodsType = 0;
                goodsTypeText.setVisibility(View.GONE);
                warningText.setVisibility(View.VISIBLE);
                tagParent.setVisibility(View.VISIBLE);
                goodsTypePlusIcon.setVisibility(View.GONE);
                break;
            case R.id.goods_type_add_icon:
                if (!tagExpanded) {
                    tagParent.setVisibility(View.VISIBLE);
                    goodsTypePlusIcon.setVisibility(View.GONE);
                    tagExpanded = true;
                } else {
                    tagParent.setVisibility(View.GONE);
                    goodsTypePlusIcon.setVisibility(View.VISIBLE);
                    tagExpanded = false;
                }
                break;
            case R.id.need_collection:
                // A checkbox toggles before its click handler runs, so isChecked already gives the
                // new state. Both branches clear any price typed before.
                if (needCollectionCheck.isChecked()) {
                    goodsPriceEdit.setText("");
                    goodsPriceEdit.setEnabled(true);
                    goodsPriceEdit.setHint("必填");
                } else {
                    goodsPriceEdit.setText("");
                    goodsPriceEdit.setEnabled(false);
                    goodsPriceEdit.setHint("不需要");
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The form is filled on the first resume only, so a return from another screen (the
        // rules page, the login) keeps the user's edits. The order matters: initTags fills
        // tagRates before initAddress reads it, and closes the form when no tags are stored.
        if (fromAddressText == null) {
            initTags();
            if (isFinishing()) {
                return;
            }
            initAddress();
        }
        // Runs on every resume, the first one included.
        checkLogin();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cityId = getCurrentCity();
        // The older home's pay mode 2 (代我收款) starts with collection on: submitOrder sends it as 2.
        // The click's handler enables the price field, which initAddress looks up later.
        if (getIntent().getIntExtra("OrderType", 0) == 2) {
            // The need_collection branch touches goodsPriceEdit, so the field must be found before
            // performClick fires it.
            goodsPriceEdit = (EditText) findViewById(R.id.goods_price_text);
            needCollectionCheck.performClick();
        }
    }

    /*****
     * 提交订单
     */
    void submitOrder(LatLng from, LatLng to) {
        OrderFormBean orderForm;
        // A hidden type text means no valid goods type is chosen.
        if (goodsTypeText.getVisibility() == View.GONE) {
            ToastUtil.show(getApplicationContext(), "请选择有效的物品类型");
            return;
        }
        // 校验代收货款的物品价格
        try {
            if (needCollectionCheck.isChecked()) {
                // An empty field makes parseDouble throw NumberFormatException, which gets the
                // same toast as a price of zero or less, for example "0".
                double goodsPrice = Double.parseDouble(goodsPriceEdit.getText().toString());
                if (goodsPrice <= 0) {
                    ToastUtil.show(getApplicationContext(), "请输入有效的代付款的物品价格");
                    return;
                }
            }
        } catch (NumberFormatException nfe) {
            ToastUtil.show(getApplicationContext(), "请输入有效的代付款的物品价格");
            return;
        }
        // A null point means no delivery address was set, so the form stops here.
        if (to == null) {
            ToastUtil.show(getApplicationContext(), "请选择取货地址");
            return;
        } else {
            orderForm = new OrderFormBean();

            String goodsName = goodsNameEdit.getText().toString().trim();

            GoodsBean goodsBean = goods;
            if (goodsBean == null) {
                goodsBean = new GoodsBean();
            }
            goodsBean.setName(goodsName);
            orderForm.setGoods(goodsBean);

            orderForm.setCityId(cityId);
            // Adds one to the selected id, matching the goodsNum - 1 selection in initAddress.
            orderForm.setGoodsNum((int) (numberSpinner.getSelectedItemId() + 1));
            orderForm.setGoodsType(goodsType);
            // Order type 2 is sent with collection and 3 without it.
            orderForm.setOrderType(needCollectionCheck.isChecked() ? 2 : 3);
            orderForm.setRemark(remarkEdit.getText().toString().trim());
            // The cast needs the duration adapter's items to be Integer, or it throws
            // ClassCastException.
            orderForm.setRateTime((Integer) durationSpinner.getSelectedItem());

            InfoBean fromInfo = new InfoBean();
            fromInfo.setAddress("" + fromAddressText.getText().toString());
            fromInfo.setContactName(fromContact);
            // Spaces at both ends and all hyphens are removed, so " 12-34 " becomes "1234".
            fromInfo.setMobile(fromMobile.trim().replace("-", ""));
            fromInfo.setDetails(fromDetailEdit.getText().toString().trim());
            PointBean fromPoint = new PointBean();
            fromPoint.setLat(from.latitude);
            fromPoint.setLon(from.longitude);
            fromInfo.setPoint(fromPoint);
            orderForm.setFrom(fromInfo);

            InfoBean toInfo = new InfoBean();
            toInfo.setDetails(""
                    + toDetailEdit.getText().toString());
            toInfo.setAddress("" + toAddressText.getText().toString());
            toInfo.setContactName(toContact);
            toInfo.setMobile(toMobile.trim().replace("-", ""));


            PointBean toPoint = new PointBean();
            toPoint.setLat(to.latitude);
            toPoint.setLon(to.longitude);
            toInfo.setPoint(toPoint);
            orderForm.setTo(toInfo);

            // Without collection, the collection money keeps FeePriceBean's default.
            FeePriceBean feePriceBean = new FeePriceBean();
            if (needCollectionCheck.isChecked()) {
                // The price goes back to cents, rounded, so 12.5 becomes 1250 and 19.99 becomes 1999.
                feePriceBean.setCollectionMoney((int) Math.round(Double.parseDouble(goodsPriceEdit.getText().toString().trim()) * 100));
            }
            orderForm.setFeePrice(feePriceBean);

            showProgress();
            // Only the goods type, the rate time and both coordinates go into the query. The full
            // form travels to the callback as an argument.
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("goodsType", String.valueOf(goodsType));
            params.addQueryStringParameter("rateTime", String.valueOf(durationSpinner.getSelectedItem()));
            params.addQueryStringParameter("from.lon", String.valueOf(from.longitude));
            params.addQueryStringParameter("from.lat", String.valueOf(from.latitude));
            params.addQueryStringParameter("to.lon", String.valueOf(to.longitude));
            params.addQueryStringParameter("to.lat", String.valueOf(to.latitude));
            new HttpUtil(context, params).get("https://caller.courier.example/book/order/serviceMoney",
                    new ServiceMoneyCallback(
                            this,
                            context,
                            new ServiceMoneyTypeReference(this).getType(),
                            true,
                            orderForm));
        }
    }
}
