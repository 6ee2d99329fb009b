/*
 * Handles the response to the wallet's transaction-list request, and both outcomes first hide the
 * activity's progress indicator. A success code hands the result list to the activity's adapter,
 * any other code goes to the activity's handleBaseBean, and a transport failure is passed on to
 * the superclass.
 */
package com.lorlator.caller.person;

import com.lorlator.caller.base.Constants;
import com.lorlator.caller.bean.ApplyCashListBaseBean;

import org.apache.http.Header;

class ApplyCashListCallback extends com.loopj.android.http.FastJsonHttpResponceHandler<ApplyCashListBaseBean> {

	final MyWalletActivity activity;

	ApplyCashListCallback(MyWalletActivity activity, Class<ApplyCashListBaseBean> actualType) {
		super(actualType);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, ApplyCashListBaseBean responseBody) {
		activity.dismissProgress();
		if (Constants.SUCCEED_CODE == responseBody.getCode()) {
			activity.adapter.setList(responseBody.getData().getResult());
		} else {
			activity.handleBaseBean(responseBody);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
		activity.dismissProgress();
		super.onFailure(statusCode, headers, responseBody, e);

	}

}
