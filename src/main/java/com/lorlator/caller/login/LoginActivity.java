/*
 * Phone-number and password login screen. A click on the login button validates both fields,
 * hashes the password with MD5 and posts the form. A success code saves the returned ticket,
 * username and member id and then fetches member info, and only that second success calls
 * loginSucceed, which picks the next screen from the login_type extra and finishes this one. One
 * progress indicator spans both requests and is dismissed by whichever step ends the chain. A
 * RESULT_OK return from registration also counts as a login.
 */
package com.lorlator.caller.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlator.caller.R;
import com.lorlator.caller.base.CallerActivity;
import com.lorlator.caller.base.CallerApplication;
import com.lorlator.caller.base.Constants;
import com.lorlator.caller.bean.LoginBean;
import com.lorlator.caller.bean.MemberInfoBean;
import com.lorlator.caller.homepage.HomePageActivity;
import com.lorlator.caller.homepage.OrderFormEditActivity;
import com.lorlator.caller.http.HttpRequestManager;
import com.lorlator.caller.orderform.OrderFormActivity;
import com.lorlator.caller.person.PersonalCenterActivity;
import com.lorlator.caller.person.SettingActivity;
import com.lorlator.caller.register.ForgetPasswordActivity;
import com.lorlator.caller.register.RegisterActivity;
import com.lorlator.caller.request.RequestHeaders;
import com.lorlator.caller.utils.AndroidUtils;
import com.lorlator.caller.util.Md5Util;
import com.lorlator.caller.utils.ToastUtil;
import com.lorlator.caller.widget.OnContentChangedListener;
import com.lorlator.caller.widget.SuperEditText;
import com.loopj.android.http.FastJsonHttpResponceHandler;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;

import org.apache.http.Header;

public class LoginActivity extends CallerActivity implements
		OnContentChangedListener, View.OnClickListener {
	private SuperEditText username;
	private SuperEditText password;
	private View mLoginButton;
	/**
	 * Read from the login_type extra in onCreate, defaulting to 0, and used only by loginSucceed
	 * to choose where to go next.
	 */
	private int loginType = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loginType = getIntent().getIntExtra("login_type", 0);
		initView();

	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_login;
	}

	/**
	 * Left empty, so all view setup happens in initView, which onCreate calls.
	 */
	@Override
	protected void initViews() {
	}

	private void initView() {
		mLoginButton = findViewById(R.id.login_btn);
		mLoginButton.setOnClickListener(this);
		
		username = (SuperEditText) findViewById(R.id.username);
		initSuperEditTextUsername(username);
		password = (SuperEditText) findViewById(R.id.passowrd);
		initSuperEditTextPassword(password);


		findViewById(R.id.register_but).setOnClickListener(this);

		initTitleBar();

	}

	/**
	 * Fills the shared title bar with three parts: a close icon on the left that leads to the
	 * personal center, a white 14sp "find password" label on the right that opens
	 * ForgetPasswordActivity, and the login title. The bar's own image is hidden.
	 */
	private void initTitleBar() {
		FrameLayout leftFrameLayout = (FrameLayout) findViewById(R.id.title_bar_left_layout);
		leftFrameLayout.setOnClickListener(this);
		ImageView child = new ImageView(this);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_VERTICAL;
		child.setLayoutParams(params);
		child.setImageResource(R.drawable.ic_close);
		leftFrameLayout.addView(child);
		// The shared title bar shows its close slot and title only when asked, as setTitleBar does
		leftFrameLayout.setVisibility(View.VISIBLE);
		findViewById(R.id.title_bar_img).setVisibility(View.GONE);
		findViewById(R.id.title_bar_title).setVisibility(View.VISIBLE);


		FrameLayout rightFrameLayout = (FrameLayout) findViewById(R.id.title_bar_right_layout);
		rightFrameLayout.setOnClickListener(this);
		TextView right = new TextView(this);
		// The same layout params object as the close icon is reused, so both children wrap their
		// content and are centred vertically.
		right.setLayoutParams(params);
		right.setText("找回密码");
		right.setTextSize(14);
		right.setTextColor(Color.WHITE);
		rightFrameLayout.addView(right);

		((TextView) findViewById(R.id.title_bar_title))
				.setText(R.string.login);
	}

	/**
	 * Receives the phone number and the already MD5-hashed password. The request carries only two
	 * headers: the G-Agent value picked from the full set that RequestHeaders builds, and a sign
	 * that is the MD5 hex of that value followed by a fixed suffix.
	 */
	private void login(String username, String password) {

		showProgress();
		RequestParams params = new RequestParams();
		params.put("username", username);
		params.put("password", password);
		HashMap<String, String> headers = new HashMap<>(2);
		headers.put("G-Agent",RequestHeaders.getInstance(this).buildHeaders().get("G-Agent"));
		String sign = headers.get("G-Agent") + "SIGN_SALT_PLACEHOLDER";
		headers.put("sign", Md5Util.md5Hex(sign));
		HttpRequestManager.getInstance().httpPostRequest(this, headers,
                HttpRequestManager.RequestContentType.FORM,
                "https://member.service.example/member/login", params,
                new FastJsonHttpResponceHandler<LoginBean>(LoginBean.class) {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  LoginBean bean) {
						// The progress is left showing on success; getUserInfo dismisses it when
						// its own request ends.
						if (Constants.SUCCEED_CODE == bean.getCode()) {
							// 保存用户登录信息
							AndroidUtils.saveUserTicket(bean.getData()
                                    .getTicket(), bean.getData()
                                    .getUsername(), bean.getData()
                                    .getMemberId());
							getUserInfo(bean);
						} else {
							// Any other code ends the chain here, so the progress is dismissed
							// before handleBaseBean reacts to the response.
							dismissProgress();
							handleBaseBean(bean);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
										  String responseString, Throwable throwable) {
						// 请求网络错误后回调
						dismissProgress();
						// The handler's own failure handling still runs, after the progress is
						// gone.
						super.onFailure(statusCode, headers, responseString,
								throwable);
					}
				});
	}

	/**
	 * Second step of login. The bean argument is not read. The request uses the full header set
	 * from RequestHeaders and no parameters, and the handler also receives a string made of the
	 * member-info address plus the application's current username.
	 */
	private void getUserInfo(LoginBean bean) {
		HttpRequestManager.getInstance().httpGetRequest(this,RequestHeaders.getInstance(this).buildHeaders(),
				HttpRequestManager.RequestContentType.FORM,
				"https://member.service.example/member/memberInfo", null,
				new FastJsonHttpResponceHandler<MemberInfoBean>(MemberInfoBean.class, "http://member.service.example/member/memberInfo" +  CallerApplication.getInstance().username) {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  MemberInfoBean bean) {
						// 请求网络成功后回调
						dismissProgress();
						// Only the success code moves on; any other code leaves the user on this
						// screen with the progress already dismissed.
						if (Constants.SUCCEED_CODE == bean.getCode()) {

							loginSucceed();
						} else {
							handleBaseBean(bean);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
										  String responseString, Throwable throwable) {
						// 请求网络错误后回调
						dismissProgress();
						super.onFailure(statusCode, headers, responseString,
								throwable);
					}

				});

	}

	/**
	 * Routes by loginType. Edit order goes to OrderFormEditActivity with this intent's extras
	 * copied over. Head-image update only sends the sticky update broadcast. My orders opens
	 * OrderFormActivity. Setting sends the same broadcast and opens SettingActivity. Any other
	 * value opens HomePageActivity. Each path then finishes the login screen.
	 */
	private void loginSucceed() {
		if (loginType == Constants.LOGIN_TYPE_EDIT_ORDER) {
			Intent intent = new Intent(this, OrderFormEditActivity.class);
			intent.putExtras(getIntent());
			startActivity(intent);
		} else if (loginType == Constants.LOGIN_TYPE_UPDATE_HEAD_IMAGE) {// 通知更新头像
			Intent intent = new Intent(
					"com.lorlator.caller_head_image_update"); // sticky
			intent.putExtra("isUpdate", true);
			CallerApplication.getInstance().sendStickyBroadcast(intent); // 发送一个更新头像的广播
		} else if (loginType == Constants.LOGIN_TYPE_MY_ORDERS) { // 我的订单
			Intent intent = new Intent(this, OrderFormActivity.class);
			startActivity(intent);
		} else if (loginType == Constants.LOGIN_TYPE_SETTING) { // 设置
			Intent intent = new Intent(this, SettingActivity.class);
			Intent broadcastIntent = new Intent(
					"com.lorlator.caller_head_image_update"); // sticky
			broadcastIntent.putExtra("isUpdate", true);
			CallerApplication.getInstance().sendStickyBroadcast(broadcastIntent); // 发送一个更新头像的广播
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, HomePageActivity.class);
			startActivity(intent);
		}
		finish();
	}

	@Override
	public void onContentChanged(CharSequence content, View v) {
		mLoginButton
				.setEnabled(password.getText().length() > 0
						&& username.getText().length() > 0);
	}
	
	private boolean isValidUsernameAndPassword(){
		// Surrounding spaces are trimmed first. The pattern accepts an optional 86 or +86 prefix,
		// then 1, then one of 3, 4, 5, 7 or 8, then nine more digits, which makes 11 digits after
		// the prefix.
		if (!username.getText().toString().trim().matches("^(\\+?86)?(1[34578]\\d{9})$")) {
			ToastUtil.showToast(getApplicationContext(), "手机号格式错误");
			return false;
		}
		String passwordText = password.getText().toString().trim();
		
		// Length is checked after trimming, so a password padded with spaces still fails if fewer
		// than six characters remain.
		if (passwordText.length() < 6) {
			ToastUtil.showToast(getApplicationContext(), "密码太短");
			return false;
		}
		return true;
	}

	private void login() {
		if(isValidUsernameAndPassword()){
			// The trimmed text is hashed before the call, so login(String, String) never sees the
			// plain password.
			login(username.getText().toString().trim(), Md5Util.md5Hex(password
					.getText().toString().trim()));
		}

	}

	/**
	 * Gives the username field its hint, an 11-character limit, a phone keypad and its icon. It
	 * also sets this activity as the change listener that drives the login button.
	 */
	void initSuperEditTextUsername(SuperEditText editText) {
		editText.setHint(R.string.username_hit);
		editText.setMaxlength(11);
		editText.setInputType(InputType.TYPE_CLASS_PHONE);
		editText.setCaptionIcon(getResources().getDrawable(
				R.drawable.icon_id));
		editText.setOnContentChanged(this);
	}

	/**
	 * The password field drops its top divider, masks input as a password and is limited to 16
	 * characters.
	 */
	void initSuperEditTextPassword(SuperEditText editText) {
		editText.setHint(R.string.password_hit);
		editText.hideTopSegmentation();
		 editText.setInputType(
				                    InputType.TYPE_CLASS_TEXT 
                                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);  
		 editText.setMaxlength(16);
		editText.setCaptionIcon(getResources().getDrawable(
				R.drawable.icon_password));
		editText.setOnContentChanged(this);
	}

	private void gotoRegister() {
		Intent intent = new Intent(this, RegisterActivity.class);
		// Request code 0 marks registration in onActivityResult.
		startActivityForResult(intent, 0);
	}

	private void gotoForgetPassword() {
		Intent intent = new Intent(this, ForgetPasswordActivity.class);
		// Request code 1 marks the forget-password screen, whose result onActivityResult does not
		// act on.
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK from registration, request code 0, completes the login through
		// loginSucceed.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 0:
				loginSucceed();
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_but:
			gotoRegister();
			break;
		case R.id.login_btn:
			login();
			break;
		case R.id.title_bar_left_layout:
			// The close icon leaves login for the personal center and finishes this screen.
			Intent intent = new Intent(this, PersonalCenterActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.title_bar_right_layout:
			gotoForgetPassword();
			break;
		}
	}
}
