/*
 * Single-page registration form on a RegisterActivity host, with fields for phone, SMS code,
 * password and confirmation. The retry button validates the phone and asks the host to send a
 * code, with InputPhoneCallback handling the result. The next button validates every field and
 * copies the values into the host before showPasswordStep. A countdown timer tied to the activity
 * is created on attach and stopped on destroy.
 */
package com.lorlator.caller.register;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lorlator.caller.R;
import com.lorlator.caller.base.CallerActivity;
import com.lorlator.caller.base.CallerFragment;
import com.lorlator.caller.util.ToastUtil;
import com.lorlator.caller.widget.OnContentChangedListener;
import com.lorlator.caller.widget.SuperEditText;

public class InputPhoneFragment extends CallerFragment implements View.OnClickListener, OnContentChangedListener {

	private View nextButton;
	private SuperEditText phoneInput;
	private SuperEditText verifyCodeInput;
	private SuperEditText passwordInput;
	private SuperEditText confirmPasswordInput;
	/**
	 * Package-private, so other classes in this package, such as the timer and the callback built
	 * with this fragment, can reach these fields.
	 */
	Button retryButton;
	InputPhoneCountdownTimer timer;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Built in onAttach, before any view exists, because its constructor takes the activity.
		timer = new InputPhoneCountdownTimer(this, activity);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_treaty:
			((CallerActivity) getActivity()).openWebPage("用户协议", "http://www.delivery.example/docs/caller_protocol.html");
			break;
		case R.id.delivery_treaty:
			((CallerActivity) getActivity()).openWebPage("第三方配送协议", "http://www.delivery.example/docs/delivery_protocol.html");
			break;
		case R.id.testgetcode_but:
			onNextClick();
			break;
		case R.id.retry_verify:
			onGetCodeClick();
			break;

		default:
			break;
		}
	}

	void onGetCodeClick() {
		String phoneNumber = phoneInput.getText().toString().trim();
		// Same phone pattern as onNextClick; the host must be RegisterActivity or the casts throw
		// ClassCastException.
		if (phoneNumber.matches("^(\\+?86)?(1[34578]\\d{9})$")) {
			((RegisterActivity) getActivity()).mobileNo = phoneNumber;
			((RegisterActivity) getActivity()).sendSmsCode(new InputPhoneCallback(this));
		} else {
			ToastUtil.show(getActivity(), "手机号格式错误");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_input_phone, container, false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// timer was created in onAttach, which precedes onDestroy, so it is non-null here.
		timer.stop();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		nextButton = view.findViewById(R.id.testgetcode_but);
		nextButton.setOnClickListener(this);
		retryButton = (Button) view.findViewById(R.id.retry_verify);
		retryButton.setOnClickListener(this);
		phoneInput = (SuperEditText) view.findViewById(R.id.username);
		setupPhoneInput(phoneInput);
		verifyCodeInput = (SuperEditText) view.findViewById(R.id.verify_code);
		setupVerifyCodeInput(verifyCodeInput);

		passwordInput = (SuperEditText) view.findViewById(R.id.password);
		setupPasswordInput(passwordInput);
		// Leading spaces pad the shorter captions.
		passwordInput.setCaptionText("        密码");
		// Set after setupPasswordInput, which assigns the generic hint, so this hint replaces it;
		// the same holds for the confirmation hint below.
		passwordInput.setHint(R.string.password_format_hint);
		confirmPasswordInput = (SuperEditText) view.findViewById(R.id.affirm);
		confirmPasswordInput.setCaptionText("确认密码");
		setupPasswordInput(confirmPasswordInput);
		confirmPasswordInput.setHint("再输入一遍密码");
		confirmPasswordInput.hideTopSegmentation();

		// Forget-password hosts hide the agreement links and message and attach no listeners to
		// the links.
		if (getActivity() instanceof ForgetPasswordActivity) {
			view.findViewById(R.id.treaty_layout).setVisibility(View.GONE);
			view.findViewById(R.id.toast_msg).setVisibility(View.GONE);
		} else {
			view.findViewById(R.id.user_treaty).setOnClickListener(this);
			view.findViewById(R.id.delivery_treaty).setOnClickListener(this);
		}

	}

	void setupPhoneInput(SuperEditText editText) {
		editText.setHint(R.string.username_hit);
		editText.setMaxlength(11);
		editText.setInputType(InputType.TYPE_CLASS_PHONE);
		editText.setCaptionText("    手机号");
		// Only the phone field has a content listener, so only its length enables the next button.
		editText.setOnContentChanged(this);
	}

	void setupVerifyCodeInput(SuperEditText editText) {
		editText.setHint(R.string.verify_code_hit);
		editText.setMaxlength(8);
		editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText.setCaptionText("    验证码");
		editText.hideTopSegmentation();
	}

	void setupPasswordInput(SuperEditText editText) {
		editText.setHint(R.string.password_hit);
		editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		editText.setMaxlength(16);
		editText.hideTopSegmentation();
		editText.setCaptionMinWidth(65);
	}

	@Override
	public void onContentChanged(CharSequence newContent, View editText) {
		// Enabled once the phone has 11 characters, the setMaxlength limit; the other fields are
		// checked only on click.
		nextButton.setEnabled(newContent.length() > 10);
	}

	protected void onNextClick() {
		String phoneNumber = phoneInput.getText().toString().trim();
		String verifyCode = verifyCodeInput.getText().toString().trim();
		String password = passwordInput.getText().toString().trim();
		String confirmPassword = confirmPasswordInput.getText().toString().trim();

		// Checks run in order, and the first failure shows a toast and stops, so a valid phone
		// with an empty code only reports the missing code. Values are trimmed, so spaces around a
		// password are dropped before the length and match checks.
		if (!phoneNumber.matches("^(\\+?86)?(1[34578]\\d{9})$")) {
			ToastUtil.show(getActivity(), "手机号格式错误");
		} else if (TextUtils.isEmpty(verifyCode)) {
			ToastUtil.show(getActivity(), "请输入验证码");
		} else if (password.length() < 6) {
			ToastUtil.show(getActivity(), "密码长度必需大于6位");
		} else if (!TextUtils.equals(password, confirmPassword)) {
			ToastUtil.show(getActivity(), "两次输入密码不一致");
		} else {
			((RegisterActivity) getActivity()).mobileNo = phoneNumber;
			((RegisterActivity) getActivity()).password = password;
			((RegisterActivity) getActivity()).validCode = verifyCode;
			((RegisterActivity) getActivity()).showPasswordStep();
		}

	}

}
