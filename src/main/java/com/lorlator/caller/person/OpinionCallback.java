package com.lorlator.caller.person;

import android.os.Handler;

import com.lorlator.caller.bean.BaseBean;
import com.lorlator.caller.util.ToastUtil;

import org.apache.http.Header;

class OpinionCallback extends com.loopj.android.http.FastJsonHttpResponceHandler<com.lorlator.caller.bean.BaseBean> {

	final OpinionActivity activity;

	OpinionCallback(OpinionActivity activity, Class<BaseBean> actualType) {
		super(actualType);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, BaseBean t) {
		activity.dismissProgress();
		if (200 == t.getCode()) {
			ToastUtil.show(activity.getApplicationContext(), "提交反馈意见成功！");
			new Handler().postDelayed(new FinishActivityRunnable(this), 300);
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
