/*
 * Handles the member-info reply that follows a successful login, with the cache key passed on to
 * the base response handler. In every case it first dismisses the progress indicator shown by
 * login. A success code then continues to navigateAfterLogin, while other codes and failures go to
 * the activity's or superclass's error handling.
 */
package com.lorlator.caller.ui.login;

import com.loopj.android.http.FastJsonHttpResponceHandler;
import com.lorlator.caller.base.Constants;
import com.lorlator.caller.bean.MemberInfoBean;

import org.apache.http.Header;

class MemberInfoCallback extends FastJsonHttpResponceHandler<MemberInfoBean> {
	final LoginActivity activity;

	MemberInfoCallback(LoginActivity activity, Class<MemberInfoBean> memberInfoBeanClass, String cacheKey) {
		super(memberInfoBeanClass, cacheKey);

		this.activity = activity;
	}

	@Override
    public void onSuccess(int statusCode, Header[] headers, MemberInfoBean response) {
        activity.dismissProgress();

        if (Constants.SUCCEED_CODE == response.getCode())
            activity.navigateAfterLogin();
        else
            activity.handleBaseBean(response);

    }

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		activity.dismissProgress();
		super.onFailure(statusCode, headers, responseString, throwable);
	}

}
