package com.lorlator.caller.ui.login;

import com.loopj.android.http.FastJsonHttpResponceHandler;
import com.lorlator.caller.bean.LoginBean;
import com.lorlator.caller.util.AppUtils;

import org.apache.http.Header;

class LoginCallback extends FastJsonHttpResponceHandler<LoginBean> {
	final LoginActivity activity;

	LoginCallback(LoginActivity activity, Class<LoginBean> loginBeanClass) {
		super(loginBeanClass);

		this.activity = activity;
	}

	@Override
	public void onSuccess(int i, Header[] headers, LoginBean data) {
		if (200 == data.getCode()) {
			AppUtils.saveLoginInfo(data.getData().getTicket(), data.getData().getUsername(), data.getData().getMemberId());
			activity.fetchMemberInfo(data);

			if (activity.aliasManager == null) {
				activity.aliasManager = new AliasManager(activity);
			}
			activity.aliasManager.setAlias(data.getData().getMemberId());


		} else {
			activity.dismissProgress();
			activity.handleBaseBean(data);
		}
	}

	@Override
	public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
		activity.dismissProgress();
		super.onFailure(i, headers, s, throwable);
	}


}
