/*
 * Lets the user cancel an order by choosing one of four reason views and confirming. The order
 * number arrives as the intent extra that start sets. onCreate gathers the reason views into a
 * list, and click handling uses that list to keep a single reason selected. Confirming reads the
 * chosen view's trimmed text and posts it with the order number as a form request; nothing is sent
 * when the text is empty.
 */
package com.lorlator.caller.homepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.lorlator.caller.R;
import com.lorlator.caller.base.CallerActivity;
import com.lorlator.caller.bean.BaseBean;
import com.lorlator.caller.request.RequestHeaders;
import com.lorlator.caller.request.RequestManager;
import com.lorlator.caller.request.RequestType;
import com.lorlator.caller.util.Logger;
import com.lorlator.caller.util.ToastUtil;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

/**
 * 取消订单页
 */
public class CancelOrderActivity extends CallerActivity {
	/** 切换选项 */
	@ViewInject(R.id.cancel_reason_one)
	View reasonOne;
	@ViewInject(R.id.cancel_reason_two)
	View reasonTwo;
	@ViewInject(R.id.cancel_reason_three)
	View reasonThree;
	@ViewInject(R.id.cancel_reason_other)
	View reasonOther;

	/** 订单号 */
	private String orderNo;
	/** 选项集合*/
	private ArrayList<View> reasonViews = new ArrayList<View>(4);

	/** 开启页面 */
	public static void start(Context context, String orderNo) {
		// Null or empty numbers are rejected before launch, so the screen never opens without an
		// order to cancel.
		if (TextUtils.isEmpty(orderNo)) {
			throw new IllegalStateException("orderNo 订单号不能为空");
		}
		Intent intent = new Intent(context, CancelOrderActivity.class);
		intent.putExtra("orderNo", orderNo);
		context.startActivity(intent);
	}

	/**
	 * The list order decides which reason is read when confirming: the first selected view in this
	 * order wins.
	 */
	private void bindReasonViews() {
		reasonViews.add(reasonOne);
		reasonViews.add(reasonTwo);
		reasonViews.add(reasonThree);
		reasonViews.add(reasonOther);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_cancel_order;
	}

	@Override
	protected void initViews() {
	}

	/**
	 * Shows progress before posting; CancelOrderCallback handles the reply. The id field is sent
	 * as an empty string.
	 */
	void cancelOrder(String orderNo, String reason){
		showProgress();
		RequestParams params = new RequestParams();
		params.put("id", "");
		params.put("orderNo", orderNo);
		params.put("cancelReason", reason);

		RequestManager.getInstance().post(this, RequestHeaders.getInstance(this).buildHeaders(), RequestType.FORM, "https://api.example/book/order/cancel", params, new CancelOrderCallback(this, BaseBean.class));
	}
	
	@OnClick({ R.id.cancel_reason_one, R.id.cancel_reason_two, R.id.cancel_reason_three, R.id.cancel_reason_other, R.id.cancel_order_button, R.id.cancel_order_button })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.cancel_reason_one:
		case R.id.cancel_reason_two:
		case R.id.cancel_reason_three:
		case R.id.cancel_reason_other:
			// Selecting one reason clears the other three; for example, tapping the second leaves
			// only the second selected.
			for (View v : reasonViews) {
				v.setSelected(v == view);
			}
			break;
		case R.id.cancel_order_button:// 确定取消订单
			String reason = "";
			for (View v : reasonViews) {
				if (v.isSelected()) {
					// Each reason view is expected to be a TextView, because its label is the
					// reason that gets sent.
					reason = ((TextView) v).getText().toString().trim();
					break;
				}
			}

			// Empty text, whether from no selection or a blank label, shows a prompt instead of
			// sending the request.
			if (!TextUtils.isEmpty(reason)) {
				cancelOrder(orderNo, reason);
			} else {
				ToastUtil.show(getApplicationContext(), "请选择一个取消原因");
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		orderNo = getIntent().getStringExtra("orderNo");
		Logger.debug("取消订单");
		// Fills the list that onClick loops over, so reason taps change nothing until this call
		// has run.
		bindReasonViews();
	}
}
