/*
 * Shows one laundry order and lets the user pay, cancel or publish it again. onCreate stores the
 * order id from the launching intent, and every onResume fetches the order over HTTP through
 * OrderDetailsCallback. fillOrderDetails writes the order's status, times, contacts, fees and
 * runner into the injected views, and chooses the bottom button's label and action and whether the
 * title-bar cancel entry appears. Tapping that entry opens CancelOrderActivity with request code
 * 1; an OK result from it is passed back to this activity's caller and this screen closes.
 */
package com.lorlator.caller.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlator.caller.R;
import com.lorlator.caller.base.CallerActivity;
import com.lorlator.caller.bean.OrderDetailsBean;
import com.lorlator.caller.bean.RunnerBean;
import com.lorlator.caller.bean.enums.OrderStatus;
import com.lorlator.caller.bean.enums.PayStatus;
import com.lorlator.caller.homepage.CancelOrderActivity;
import com.lorlator.caller.util.DateUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrolin.net.HttpUtil;

import java.text.DecimalFormat;
import java.util.Date;

public class LaundryOrderDetails extends CallerActivity {

	@ViewInject(R.id.status_text)
	private TextView statusText;

	@ViewInject(R.id.sign_code)
	private TextView signCodeText;

	@ViewInject(R.id.pay_text)
	private TextView payText;

	@ViewInject(R.id.goods_name_text)
	private TextView goodsNameText;

	@ViewInject(R.id.distance_text)
	private TextView distanceText;

	@ViewInject(R.id.delivery_text)
	private TextView deliveryText;

	@ViewInject(R.id.qu_time_text)
	private TextView pickUpTimeText;

	@ViewInject(R.id.song_time_text)
	private TextView deliveryTimeText;

	@ViewInject(R.id.qu_contact_name_text)
	private TextView pickUpContactNameText;

	@ViewInject(R.id.qu_contact_mobile_text)
	private TextView pickUpContactMobileText;

	@ViewInject(R.id.qu_contact_address_text)
	private TextView pickUpContactAddressText;

	@ViewInject(R.id.store_contact_name_text)
	private TextView storeContactNameText;

	@ViewInject(R.id.store_contact_mobile_text)
	private TextView storeContactMobileText;

	@ViewInject(R.id.store_contact_address_text)
	private TextView storeContactAddressText;

	@ViewInject(R.id.order_no_text)
	private TextView orderNoText;

	@ViewInject(R.id.remark_text)
	private TextView remarkText;

	@ViewInject(R.id.pay_button)
	private Button payButton;

	@ViewInject(R.id.runner_head_portrait)
	private ImageView runnerHeadPortrait;

	@ViewInject(R.id.runner_name)
	private TextView runnerNameText;

	@ViewInject(R.id.runner_comment)
	private TextView runnerCommentText;

	@ViewInject(R.id.runner_type)
	private ImageView runnerTypeIcon;

	@ViewInject(R.id.runner_lay)
	private View runnerLay;

	@ViewInject(R.id.dispatching_number)
	private TextView dispatchingNumberText;

	/**
	 * Read once in onCreate and reused by each onResume reload and by the cancel screen.
	 */
	private String orderId;

	OrderDetailsBean orderDetails;

	/**
	 * Set from the last filled order and may be null when no runner is assigned.
	 */
	RunnerBean runner;

	@Override
	protected int getLayoutId() {
		return R.layout.laundry_order_details_activity;
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBar("订单详情");
		// A missing extra leaves this null, and the request path then ends in "null".
		orderId = getIntent().getStringExtra("id");
	}

	void fillOrderDetails(OrderDetailsBean orderDetails) {

		statusText.setText(orderDetails.getOrder().getStatusText());
		payText.setText(orderDetails.getOrder().getPayStatusText());
		goodsNameText.setText(orderDetails.getOrder().getGoods()
				.getGoodsTypeText());
		// The pattern always gives two decimals: 3.456 shows as "3.46 km" and 2 shows as "2.00
		// km".
		distanceText.setText(new DecimalFormat("0.00").format(orderDetails
				.getOrder().getDistance())
				+ " km");
		// The integer fee is divided by 100 as a float, so 1250 shows as "12.5" and 1200 as
		// "12.0".
		deliveryText.setText(orderDetails.getOrder().getFeePrice()
				.getServiceMoney()
				/ 100f + "");

		// Start and end are epoch milliseconds; only the start carries the date, e.g. "03-05 09:00
		// - 11:00".
		pickUpTimeText.setText(DateUtils.formatDate("MM-dd HH:mm", new Date(
				orderDetails.getOrder().getFrom().getApptStartDate()))
				+ " - "
				+ DateUtils.formatDate("HH:mm", new Date(orderDetails.getOrder()
						.getFrom().getApptEndDate())));
		deliveryTimeText.setText(DateUtils.formatDate("MM-dd HH:mm", new Date(
				orderDetails.getOrder().getTo().getApptStartDate()))
				+ " - "
				+ DateUtils.formatDate("HH:mm", new Date(orderDetails.getOrder()
						.getTo().getApptEndDate())));

		pickUpContactNameText.setText(orderDetails.getOrder().getFrom()
				.getContact());
		pickUpContactMobileText.setText(orderDetails.getOrder().getFrom()
				.getMobile());
		pickUpContactAddressText.setText(orderDetails.getOrder().getFrom()
				.getAddress()
				+ " - " + orderDetails.getOrder().getFrom().getDetails());

		storeContactNameText
				.setText(orderDetails.getOrder().getTo().getContact());
		storeContactMobileText.setText(orderDetails.getOrder().getTo()
				.getMobile());
		storeContactAddressText.setText(orderDetails.getOrder().getTo()
				.getAddress()
				+ " - "
				+ orderDetails.getOrder().getTo().getDetails());

		orderNoText.setText(orderDetails.getOrder().getOrderNo());
		// A null or empty remark shows "无".
		remarkText.setText(TextUtils.isEmpty(orderDetails.getOrder()
				.getRemark()) ? "无" : orderDetails.getOrder().getRemark());
		// Payment is the default action; the cancelled or signed branch below replaces it with an
		// edit listener.
		payButton.setOnClickListener(new LaundryPaymentClickListener(this));
		// The sign code shows only for paid orders whose status ends in 3, e.g. 13 or 23, since 23
		// % 10 == 3.
		if (orderDetails.getOrder().getPayStatus() == PayStatus.PAY.getValue()
				&& orderDetails.getOrder().getStatus() % 10 == 3) {
			signCodeText.setText(orderDetails.getOrder().getDelivery()
					.getSignCode());
			findViewById(R.id.sign_code_line).setVisibility(View.VISIBLE);
		}
		// Shown first so that only the paid, still-active case below needs to hide it again.
		payButton.setVisibility(View.VISIBLE);

		// Orders cancelled by the caller and signed orders offer "再次发布" (publish again) whatever
		// their pay status.
		if (orderDetails.getOrder().getStatus() == OrderStatus.CANCEL_BY_CALLER
				.getValue()
				|| orderDetails.getOrder().getStatus() == OrderStatus.SIGNED
						.getValue()) {
			payButton.setText("再次发布");
			payButton.setOnClickListener(new LaundryEditClickListener(this,
					orderDetails));
		} else {
			if (orderDetails.getOrder().getPayStatus() == PayStatus.UNPAY
					.getValue()) {
				payButton.setText("支付");
			} else
				payButton.setVisibility(View.GONE);
		}

		FrameLayout titleBarRightLayout = (FrameLayout) findViewById(R.id.title_bar_right_layout);
		// The cancel entry exists only while the order is unpaid.
		if (orderDetails.getOrder().getPayStatus() == PayStatus.UNPAY
				.getValue()) {
			TextView textView = new TextView(getApplicationContext());
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			// Each resume refills the views, so clearing the old children keeps the text view from
			// being added twice.
			titleBarRightLayout.removeAllViews();
			titleBarRightLayout.addView(textView, params);
			params.gravity = Gravity.CENTER;
			textView.setTextColor(Color.BLACK);
			textView.setText("取消订单");
			textView.setTextSize(14f);
			titleBarRightLayout.setVisibility(View.VISIBLE);
		} else {
			titleBarRightLayout.setVisibility(View.GONE);
		}
		this.runner = orderDetails.getRunner();

		if (runner != null) {
			runnerLay.setVisibility(View.VISIBLE);
			runnerNameText.setText(runner.getName());

			// Types 3 and 4 share one icon; any other value leaves the previous image in place.
			switch (runner.getRunnerType()) {
			case 1:
				runnerTypeIcon.setImageResource(R.drawable.icon_freedom_runner);
				break;
			case 2:
				runnerTypeIcon
						.setImageResource(R.drawable.icon_exclusive_runner);
				break;
			case 3:
				runnerTypeIcon.setImageResource(R.drawable.icon_kernel_runner);
				break;
			case 4:
				runnerTypeIcon.setImageResource(R.drawable.icon_kernel_runner);
				break;
			default:
				break;

			}

			// The avatar is treated as a path relative to the static image host and is loaded only
			// when it has more than 10 characters after trimming.
			if (runner != null && runner.getAvatar() != null
					&& runner.getAvatar().trim().length() > 10) {
				ImageLoader.getInstance()
						.displayImage("http://static.example" + runner.getAvatar(),
								runnerHeadPortrait);
			}

			// These two fields are hidden for every runner.
			dispatchingNumberText.setVisibility(View.GONE);
			runnerCommentText.setVisibility(View.GONE);
			findViewById(R.id.runner_call_up).setOnClickListener(
					new LaundryCallClickListener(this));

		} else {
			runnerLay.setVisibility(View.GONE);
		}
	}

	private void loadOrder(String orderId) {
		HttpUtil httpUtil = new HttpUtil(context, null);
		// OrderDetailsTypeRef provides the generic type used to parse the response into
		// OrderDetailsBean.
		httpUtil.get(
				"https://caller.example/book/order/get/" + orderId,
				new OrderDetailsCallback(this, context, new OrderDetailsTypeRef(
						this).getType(), true));
	}

	/**
	 * Reloading on every resume refreshes the screen after returning from payment, editing or
	 * other screens.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		loadOrder(orderId);
	}

	@OnClick({ R.id.title_bar_right_layout })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_right_layout:
			Intent intent = new Intent(context, CancelOrderActivity.class);
			// The order id is sent under the key "orderNo".
			intent.putExtra("orderNo", orderId);
			startActivityForResult(intent, 1);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 matches the cancel request above; a successful cancel is reported to this
		// screen's caller before it closes.
		if (resultCode == Activity.RESULT_OK && requestCode == 1) {
			setResult(Activity.RESULT_OK);
			finish();
		}
	}
}
