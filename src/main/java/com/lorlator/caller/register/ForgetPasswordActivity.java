/*
 * Reuses the FindPasswordActivity step flow for password reset. Each step override calls super
 * first and then sets its own title, so the reset title replaces the one the base step wrote.
 * resetPassword posts the number, the MD5 hex of the new password and the SMS code.
 */
package com.lorlator.caller.register;

import android.os.Bundle;

import com.loopj.android.http.RequestParams;
import com.lorlator.caller.bean.BaseBean;
import com.lorlator.caller.request.RequestHeaders;
import com.lorlator.caller.request.RequestManager;
import com.lorlator.caller.request.RequestType;
import com.lorlator.caller.util.Md5Util;

public class ForgetPasswordActivity extends FindPasswordActivity {

	@Override
	public void showInputPhoneStep() {
		super.showInputPhoneStep();
		titleView.setText("重置密码");
	}

	@Override
	public void showVerifyStep() {
		super.showVerifyStep();
		titleView.setText("重置密码");
	}

	@Override
	public void showSetPasswordStep() {
		super.showSetPasswordStep();
		titleView.setText("重置密码");
	}

	public void resetPassword() {
		RequestParams params = new RequestParams();
		params.put("mobileNo", mobileNo);
		params.put("newPsw", Md5Util.md5Hex(password));
		params.put("validCode", validCode);
		showProgress();
		RequestManager.getInstance().post(this, RequestHeaders.getInstance(this).buildHeaders(), RequestType.FORM,
				"https://member.delivery.example/forgetPsw", params, new ForgetPasswordResponseHandler(this, BaseBean.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// super.onCreate has already shown step 0, so the title is set again afterwards.
		titleView.setText("重置密码");
	}

}
