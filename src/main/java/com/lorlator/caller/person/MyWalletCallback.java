/*
 * Handles the wallet balance response. It hides progress, then on a success code keeps the bean on
 * the activity and shows the balance and the available amount; otherwise it defers to
 * handleBaseBean.
 */
package com.lorlator.caller.person;

import com.lorlator.caller.base.CallerActivity;
import com.lorlator.caller.base.Constants;
import com.lorlator.caller.bean.MyWalletBean;
import com.lorlator.caller.util.AppUtils;

import org.apache.http.Header;

/**
 * 账户余额查询响应处理
 * 
 * 
 */
class MyWalletCallback extends com.loopj.android.http.FastJsonHttpResponceHandler<MyWalletBean> {

	final MyWalletActivity activity;

	MyWalletCallback(MyWalletActivity activity, Class<MyWalletBean> actualType) {
		super(actualType);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, MyWalletBean responseBody) {
		activity.dismissProgress();
		if (Constants.SUCCEED_CODE == responseBody.getCode()) {
			// Kept only on success, so an error code leaves the previous bean in place.
			activity.walletBean = responseBody;
			// Server values are in hundredths, so a balance of 12345 is formatted from 123.45.
			// setPriceText receives the formatted string plus both balance views.
			AppUtils.setPriceText(CallerActivity.moneyFormat.format(responseBody.getData().getBalance() / 100f), activity.balanceText,
					activity.balanceTailText);
			activity.availableText.setText(CallerActivity.moneyFormat.format(responseBody.getData().getAvailable() / 100f));
		} else {
			activity.handleBaseBean(responseBody);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		activity.dismissProgress();
		super.onFailure(statusCode, headers, responseBody, error);
	}

}
