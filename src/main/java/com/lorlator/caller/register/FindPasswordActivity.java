/*
 * Drives a three-step flow inside one activity. showFragment puts the fragment for a step into
 * R.id.content and hides the others. The step fragments write the form fields, and requestSmsCode
 * and register post those fields as form requests. Back navigation walks the steps in reverse
 * before leaving, and subclasses override the step methods to change titles.
 */
package com.lorlator.caller.register;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.loopj.android.http.RequestParams;
import com.lorlator.caller.R;
import com.lorlator.caller.base.CallerActivity;
import com.lorlator.caller.bean.BaseBean;
import com.lorlator.caller.bean.LoginBean;
import com.lorlator.caller.request.RequestHeaders;
import com.lorlator.caller.request.RequestManager;
import com.lorlator.caller.request.RequestType;
import com.lorlator.caller.util.Md5Util;

public class FindPasswordActivity extends CallerActivity implements View.OnClickListener {

	/**
	 * Form state shared across steps: fragments fill these fields and the request methods read
	 * them, so values persist while the user moves between steps.
	 */
	public String mobileNo;
	public String validCode;
	public String password;
	public int gender;
	public String name;
	public String channel;

	// 0-输入手机号，1-验证手机号，2-设置密码
	static final String[] FRAGMENT_TAGS = { FindPasswordInputPhoneFragment.class.getSimpleName(),
			VerifyFragment.class.getSimpleName(), SettingUpPasswordFragment.class.getSimpleName() };
	/**
	 * Must stay index-aligned with FRAGMENT_TAGS, since showFragment uses one step index into
	 * both. newInstance needs each class to have an accessible no-argument constructor.
	 */
	static final Class<?>[] FRAGMENT_CLASSES = { FindPasswordInputPhoneFragment.class, VerifyFragment.class,
			SettingUpPasswordFragment.class };
	private int currentStep;

	/**
	 * Fragments are hidden, not removed, so input on earlier steps survives going back. A step's
	 * fragment is created by reflection only when none with its tag exists. If creation fails, the
	 * error is printed, nothing is added and currentStep still changes. A step outside 0 to 2
	 * throws ArrayIndexOutOfBoundsException.
	 */
	private void showFragment(int step) {
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		for (int i = 0; i < FRAGMENT_TAGS.length; ++i) {
			if (i != step) {
				Fragment fragment = manager.findFragmentByTag(FRAGMENT_TAGS[i]);
				if (fragment != null) {
					transaction.hide(fragment);
				}
			}
		}
		Fragment fragment = manager.findFragmentByTag(FRAGMENT_TAGS[step]);
		if (fragment == null) {
			try {
				transaction.add(R.id.content, (Fragment) FRAGMENT_CLASSES[step].newInstance(), FRAGMENT_TAGS[step]);
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		} else {
			transaction.show(fragment);
		}
		// commit only schedules the transaction, which runs later on the main thread.
		transaction.commit();
		currentStep = step;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_register;
	}

	/**
	 * The callback is handed to the response handler and may be null, as
	 * FindPasswordInputPhoneFragment passes it.
	 */
	public void requestSmsCode(OnSuccessCallback callback) {
		showProgress();
		RequestParams params = new RequestParams();
		params.put("mobileNo", mobileNo);
		RequestManager.getInstance().post("https://member.delivery.example/forgetPsw/sms/code", RequestHeaders.getInstance(this).buildHeaders(),
				RequestType.FORM, params, new FindPasswordResponseHandler(this, BaseBean.class, callback));
	}

	@Override
	protected void initViews() {
	}

	public void showInputPhoneStep() {
		showFragment(0);
		titleView.setText("注册账号");
	}

	public void showVerifyStep() {
		showFragment(1);
		titleView.setText("验证手机号");
		FragmentManager manager = getSupportFragmentManager();
		Fragment fragment = manager.findFragmentByTag(FRAGMENT_TAGS[1]);
		if (fragment != null && fragment instanceof VerifyFragment) {
			VerifyFragment verifyFragment = (VerifyFragment) fragment;
			verifyFragment.showPhoneNumber();
		}
	}

	public void showSetPasswordStep() {
		showFragment(2);
		titleView.setText("设置密码");
	}

	public void register() {
		showProgress();
		RequestParams params = new RequestParams();
		params.put("mobileNo", mobileNo);
		params.put("validCode", validCode);
		// Only the MD5 hex of the password is sent.
		params.put("password", Md5Util.md5Hex(password));
		params.put("gender", gender + "");
		params.put("name", name);
		// channel is sent only when non-empty; null and empty are both skipped.
		if (!TextUtils.isEmpty(channel)) {
			params.put("channel", channel);
		}
		RequestManager.getInstance().post("https://member.delivery.example/register", RequestHeaders.getInstance(this).buildHeaders(),
				RequestType.FORM, params, new LoginResponseHandler(this, LoginBean.class));
	}

	@Override
	public void onBackPressed() {
		// Step 2 goes back to 1 and step 1 back to 0; only on step 0 does back leave the activity.
		if (currentStep == 2) {
			showVerifyStep();
		} else if (currentStep == 1) {
			showInputPhoneStep();
		} else if (currentStep == 0) {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_left_layout:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBar(getResources().getString(R.string.register));
		findViewById(R.id.title_bar_left_layout).setOnClickListener(this);
		showInputPhoneStep();
	}

}
