package com.lorlator.caller.person;

import android.app.Activity;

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
	public void onSuccess(int statusCode, Header[] headers, BaseBean t) {
		activity.dismissProgress();
		if (200 == t.getCode()) {
			activity.setResult(Activity.RESULT_OK, null);
			activity.finish();
		} else {
			activity.handleBaseBean(t);
		}
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
		activity.dismissProgress();
		super.onFailure(arg0, arg1, arg2, arg3);
	}

}
