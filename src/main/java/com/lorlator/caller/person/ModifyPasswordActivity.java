/*
 * Lets a user change their password. Three masked fields share one content-change listener, which
 * enables the submit button only while every field holds six or more characters. Tapping the
 * button compares the new and repeated entries. On a match it posts MD5 hex digests of the old and
 * new passwords as a form request, and a ModifyPasswordCallback bound to this activity handles the
 * reply. onCreate calls initView right after super.onCreate, and initView finds every field by id.
 */
package com.lorlator.caller.person;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.loopj.android.http.RequestParams;
import com.lorlator.caller.R;
import com.lorlator.caller.base.CallerActivity;
import com.lorlator.caller.bean.BaseBean;
import com.lorlator.caller.request.RequestHeaders;
import com.lorlator.caller.request.RequestManager;
import com.lorlator.caller.request.RequestType;
import com.lorlator.caller.util.Md5Util;
import com.lorlator.caller.util.ToastUtil;
import com.lorlator.caller.widget.OnContentChangedListener;
import com.lorlator.caller.widget.SuperEditText;

public class ModifyPasswordActivity extends CallerActivity implements View.OnClickListener, OnContentChangedListener {

	private SuperEditText originalPasswordEdit;
	private SuperEditText newPasswordEdit;
	private SuperEditText confirmPasswordEdit;
	private View affirmButton;

	private void initView() {
		setTitleBar("设置密码");

		affirmButton = findViewById(R.id.affirm_button);
		// Starts disabled because all three fields begin empty; updateSubmitState is the only
		// place in this class that enables it again.
		affirmButton.setEnabled(false);
		affirmButton.setOnClickListener(this);

		originalPasswordEdit = (SuperEditText) findViewById(R.id.original_password);
		originalPasswordEdit.setHint(R.string.original_password_hint);
		originalPasswordEdit.setCaptionText(R.string.original_password_hint);
		newPasswordEdit = (SuperEditText) findViewById(R.id.password);
		newPasswordEdit.setHint(R.string.password_format_hint);
		newPasswordEdit.setCaptionText(R.string.new_password);
		newPasswordEdit.hideTopSegmentation();
		confirmPasswordEdit = (SuperEditText) findViewById(R.id.password_ok);
		confirmPasswordEdit.setHint(R.string.affirm_password_hint);
		confirmPasswordEdit.hideTopSegmentation();
		confirmPasswordEdit.setCaptionText(R.string.affirm_password);

		// Each call masks the field, caps it at 16 characters and registers this activity as its
		// content listener.
		setupEditText(originalPasswordEdit);
		setupEditText(newPasswordEdit);
		setupEditText(confirmPasswordEdit);

		// The same minimum caption width and right gravity on all three fields keep their captions
		// aligned in one column.
		originalPasswordEdit.setCaptionMinWidth(70);
		originalPasswordEdit.setCaptionGravity(Gravity.RIGHT);
		newPasswordEdit.setCaptionMinWidth(70);
		newPasswordEdit.setCaptionGravity(Gravity.RIGHT);
		confirmPasswordEdit.setCaptionMinWidth(70);
		confirmPasswordEdit.setCaptionGravity(Gravity.RIGHT);

		originalPasswordEdit.setOnContentChanged(this);
		newPasswordEdit.setOnContentChanged(this);
		confirmPasswordEdit.setOnContentChanged(this);
	}

	@Override
	protected void initViews() {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_reset_password;
	}

	/**
	 * Used for every password field, so a change to the cap or input type here applies to all
	 * three.
	 */
	void setupEditText(SuperEditText view) {
		// Masked password input, at most 16 characters
		view.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		view.setMaxlength(16);
		view.setOnContentChanged(this);
	}

	@Override
	public void onContentChanged(CharSequence s, View view) {
		updateSubmitState();
	}

	void updateSubmitState() {
		// Submit is only possible once every field holds at least six characters
		affirmButton.setEnabled(originalPasswordEdit.getText().length() > 5
				&& newPasswordEdit.getText().length() > 5
				&& confirmPasswordEdit.getText().length() > 5);
	}

	void submitNewPassword() {
		// All three values are trimmed before they are compared and hashed, so leading and
		// trailing spaces never reach the request.
		String originalPassword = originalPasswordEdit.getText().toString().trim();
		String newPassword = newPasswordEdit.getText().toString().trim();
		String confirmPassword = confirmPasswordEdit.getText().toString().trim();
		// TextUtils.equals compares contents. On a mismatch only a toast appears: no progress
		// indicator is shown and no request is sent.
		if (!TextUtils.equals(newPassword, confirmPassword)) {
			ToastUtil.show(getApplicationContext(), "两次输入密码不一致");
		} else {
			showProgress();
			RequestParams params = new RequestParams();
			// The server receives only MD5 hex digests of the passwords, never the plain text.
			params.put("oldPsw", Md5Util.md5Hex(originalPassword));
			params.put("newPsw", Md5Util.md5Hex(newPassword));
			RequestManager.getInstance().post(this, RequestHeaders.getInstance(this).buildHeaders(), RequestType.FORM, "https://member.app.example/modifyPsw", params, new ModifyPasswordCallback(this, BaseBean.class));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_bar_left_layout:
				finish();
				break;
			case R.id.affirm_button:
				submitNewPassword();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}
}
