package com.lorlator.caller.person;

import com.lorlator.caller.bean.ApplyCashListBaseBean;

import org.apache.http.Header;

class ApplyCashListCallback extends com.loopj.android.http.FastJsonHttpResponceHandler<ApplyCashListBaseBean> {

	final MyWalletActivity activity;

	ApplyCashListCallback(MyWalletActivity activity, Class<ApplyCashListBaseBean> actualType) {
		super(actualType);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, ApplyCashListBaseBean t) {
		activity.dismissProgress();
		if (200 == t.getCode()) {
			activity.adapter.setList(t.getData().getResult());
		} else {
			activity.handleBaseBean(t);
		}
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] responseBody, Throwable arg3) {
		activity.dismissProgress();
		super.onFailure(arg0, arg1, responseBody, arg3);

	}

}
