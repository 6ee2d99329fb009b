/*
 * Handles the change-password response, and both overridden callbacks hide the progress indicator
 * first. A success code returns RESULT_OK to the starting activity and closes the screen, other
 * codes go to the activity's handleBaseBean, and transport failures are passed to the superclass.
 */
package com.lorlator.caller.person;

import android.app.Activity;

import com.lorlator.caller.base.Constants;
import com.lorlator.caller.bean.BaseBean;

import org.apache.http.Header;

/**
 * 修改密码请求的回调处理
 * 
 */
class ModifyPasswordCallback extends com.loopj.android.http.FastJsonHttpResponceHandler<BaseBean> {

	final ModifyPasswordActivity activity;

	ModifyPasswordCallback(ModifyPasswordActivity activity, Class<BaseBean> actualType) {
		super(actualType);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, BaseBean responseBody) {
		activity.dismissProgress();
		if (Constants.SUCCEED_CODE == responseBody.getCode()) {
			activity.setResult(Activity.RESULT_OK, null);
			activity.finish();
		} else {
			activity.handleBaseBean(responseBody);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable e) {
		activity.dismissProgress();
		super.onFailure(statusCode, headers, errorResponse, e);
	}

}
