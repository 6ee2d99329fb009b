/*
 * Handles the feedback submission response, hiding progress first. A success code shows a
 * confirmation toast and closes the screen 300 ms later through FinishActivityRunnable; other
 * codes go to handleBaseBean.
 */
package com.lorlator.caller.person;

import android.os.Handler;

import com.lorlator.caller.base.Constants;
import com.lorlator.caller.bean.BaseBean;
import com.lorlator.caller.util.ToastUtil;

import org.apache.http.Header;

class OpinionCallback extends com.loopj.android.http.FastJsonHttpResponceHandler<BaseBean> {

	final OpinionActivity activity;

	OpinionCallback(OpinionActivity activity, Class<BaseBean> actualType) {
		super(actualType);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, BaseBean responseBody) {
		activity.dismissProgress();
		if (Constants.SUCCEED_CODE == responseBody.getCode()) {
			// The application context keeps the toast valid after the activity finishes.
			ToastUtil.show(activity.getApplicationContext(), "提交反馈意见成功！");
			// new Handler() binds to the calling thread's Looper, which then runs the delayed
			// finish.
			new Handler().postDelayed(new FinishActivityRunnable(this), 300);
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
