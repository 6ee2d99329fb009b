package com.lorlator.caller.ui.login;

import com.loopj.android.http.FastJsonHttpResponceHandler;
import com.lorlator.caller.bean.MemberInfoBean;

import org.apache.http.Header;

class MemberInfoCallback extends FastJsonHttpResponceHandler<MemberInfoBean> {
	final LoginActivity activity;

	MemberInfoCallback(LoginActivity activity, Class<MemberInfoBean> memberInfoBeanClass, String url) {
		super(memberInfoBeanClass, url);

		this.activity = activity;
	}

	@Override
    public void onSuccess(int i, Header[] headers, MemberInfoBean data) {
        activity.dismissProgress();

        if (200 == data.getCode())
            activity.navigateAfterLogin();
        else
            activity.handleBaseBean(data);

    }

	@Override
	public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
		activity.dismissProgress();
		super.onFailure(i, headers, s, throwable);
	}

}
