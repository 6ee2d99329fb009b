/*
 * Handles the login reply. A success code saves the ticket, username and member id, starts the
 * member-info request and binds the push alias to the member id. In that case the progress
 * indicator stays up for MemberInfoCallback to dismiss. Any other code, or a transport failure,
 * dismisses the indicator and leaves error handling to the activity or the superclass.
 */
package com.lorlator.caller.ui.login;

import com.loopj.android.http.FastJsonHttpResponceHandler;
import com.lorlator.caller.base.Constants;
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
	public void onSuccess(int statusCode, Header[] headers, LoginBean response) {
		if (Constants.SUCCEED_CODE == response.getCode()) {
			AppUtils.saveLoginInfo(response.getData().getTicket(), response.getData().getUsername(), response.getData().getMemberId());
			activity.fetchMemberInfo(response);

			// The manager is kept on the activity, so repeated logins share one retry state.
			if (activity.aliasManager == null) {
				activity.aliasManager = new AliasManager(activity);
			}
			activity.aliasManager.setAlias(response.getData().getMemberId());


		} else {
			activity.dismissProgress();
			activity.handleBaseBean(response);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		activity.dismissProgress();
		super.onFailure(statusCode, headers, responseString, throwable);
	}


}
