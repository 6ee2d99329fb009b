/*
 * First step of the flow. The user types a number, and the next button is enabled only once eleven
 * characters are entered. Pressing it validates the number, stores it on the host
 * FindPasswordActivity and asks for an SMS code. Agreement links are hidden when the host is
 * ForgetPasswordActivity.
 */
package com.lorlator.caller.register;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorlator.caller.R;
import com.lorlator.caller.base.CallerActivity;
import com.lorlator.caller.base.CallerFragment;
import com.lorlator.caller.util.ToastUtil;
import com.lorlator.caller.widget.OnContentChangedListener;
import com.lorlator.caller.widget.SuperEditText;

public class FindPasswordInputPhoneFragment extends CallerFragment implements View.OnClickListener, OnContentChangedListener {

	private View getCodeButton;
	private SuperEditText phoneInput;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_treaty:
			((CallerActivity) getActivity()).openWebPage("用户协议", "http://www.delivery.example/docs/protocol.html");
			break;
		case R.id.delivery_treaty:
			((CallerActivity) getActivity()).openWebPage("第三方配送协议", "http://www.delivery.example/docs/delivery_protocol.html");
			break;
		case R.id.testgetcode_but:
			onNextClick();
			break;

		default:
			break;
		}
	}

	protected void onNextClick() {
		String phoneNumber = phoneInput.getText().toString().trim();
		// Accepts an optional 86 or +86 prefix, then 1, one of 3, 4, 5, 7 or 8, and nine more
		// digits, so 13812345678 passes and 12812345678 fails. The host must be
		// FindPasswordActivity or a subclass, or the casts throw.
		if (phoneNumber.matches("^(\\+?86)?(1[34578]\\d{9})$")) {
			((FindPasswordActivity) getActivity()).mobileNo = phoneNumber;
			((FindPasswordActivity) getActivity()).requestSmsCode(null);
		} else {
			ToastUtil.show(getActivity(), "手机号格式错误");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.find_password, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		getCodeButton = view.findViewById(R.id.testgetcode_but);
		getCodeButton.setOnClickListener(this);
		phoneInput = (SuperEditText) view.findViewById(R.id.username);
		setupPhoneInput(phoneInput);

		// Forget-password hosts skip the agreements, so those links get no click listener.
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
		editText.setCaptionText("+86");
		editText.hideTopSegmentation();
		editText.setOnContentChanged(this);
	}

	@Override
	public void onContentChanged(CharSequence newContent, View editText) {
		// A length over 10 means the full 11 characters allowed by setMaxlength(11), so ten digits
		// leave the button disabled.
		getCodeButton.setEnabled(newContent.length() > 10);
	}

}
