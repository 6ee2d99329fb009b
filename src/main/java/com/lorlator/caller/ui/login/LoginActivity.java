/*
 * Login screen for a phone number and password. A click on the login button validates both fields,
 * then posts the trimmed phone number and an MD5 hex of the trimmed password. LoginCallback saves
 * the returned login data, calls fetchMemberInfo and binds the push alias through a lazily created
 * AliasManager, and MemberInfoCallback then calls navigateAfterLogin. That method uses the
 * login_type extra read in onCreate to choose the next screen and always finishes this one. A
 * progress indicator shown before the post stays up until a callback dismisses it, and a
 * successful return from registration is handled like a login.
 */
package com.lorlator.caller.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.lorlator.caller.R;
import com.lorlator.caller.base.CallerActivity;
import com.lorlator.caller.base.CallerApplication;
import com.lorlator.caller.base.Constants;
import com.lorlator.caller.bean.LoginBean;
import com.lorlator.caller.bean.MemberInfoBean;
import com.lorlator.caller.request.RequestHeaders;
import com.lorlator.caller.request.RequestManager;
import com.lorlator.caller.request.RequestType;
import com.lorlator.caller.util.Md5Util;
import com.lorlator.caller.util.ToastUtil;
import com.lorlator.caller.homepage.OrderFormEditActivity;
import com.lorlator.caller.ui.order.LaundryOrderEditDetails;
import com.lorlator.caller.person.SettingActivity;
import com.lorlator.caller.register.ForgetPasswordActivity;
import com.lorlator.caller.register.RegisterActivity;
import com.lorlator.caller.widget.SuperEditText;
import com.lorlator.caller.widget.OnContentChangedListener;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class LoginActivity extends CallerActivity implements OnContentChangedListener {

    /**
     * Log tag read by AliasHandler and AliasResultCallback through the manager's activity.
     */
    final String logTag = getClass().getSimpleName();
    @ViewInject(R.id.username)
    private SuperEditText usernameEdit;

    @ViewInject(R.id.passowrd)
    private SuperEditText passwordEdit;

    @ViewInject(R.id.login_btn)
    private View loginButton;

    /**
     * Target after login, from the login_type extra; compared against the Constants LOGIN_TYPE
     * values and 0 when the extra is absent.
     */
    private int loginType = 0;

    /**
     * Created by LoginCallback on the first successful login and reused afterwards, so a pending
     * retry's member id check sees the newest id.
     */
    AliasManager aliasManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginType = getIntent().getIntExtra("login_type", 0);
        setupViews();
    }

    private void setupViews(){
        setupUsernameField(usernameEdit);
        setupPasswordField(passwordEdit);
        setupTitleBar();
    }

    /**
     * Sets the title, then adds a black 14sp find-password label centred vertically in the right
     * title-bar slot and shows that slot; clicks on the slot open ForgetPasswordActivity through
     * onClick.
     */
    private void setupTitleBar() {
        super.setTitleBar("登录");
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;

        FrameLayout layout = (FrameLayout) findViewById(R.id.title_bar_right_layout);

        TextView text = new TextView(this);
        text.setLayoutParams(params);
        text.setText("找回密码");
        text.setTextSize(14);
        text.setTextColor(Color.BLACK);
        layout.addView(text);
        layout.setVisibility(View.VISIBLE);

        ((TextView) findViewById(R.id.title_bar_title)).setText(R.string.login);
    }


    /**
     * Requests the member info with the standard headers and no parameters; the cache key joins
     * the member-info address with the application's username field, so each user gets a separate
     * cache entry.
     */
    void fetchMemberInfo(final LoginBean bean) {
        String cacheKey = "http://member.app.example/memberInfo" + CallerApplication.getInstance().username;
        RequestManager.getInstance().get(this,
                RequestHeaders.getInstance(this).buildHeaders(),
                RequestType.FORM,
                "https://member.app.example/memberInfo",
                null,
                new MemberInfoCallback(this, MemberInfoBean.class, cacheKey));
    }

    /**
     * Shows progress before posting; the form carries the username and the already-hashed
     * password, and LoginCallback handles the reply.
     */
    private void login(String username, String password) {

        showProgress();
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        RequestManager.getInstance().post(this,
                RequestHeaders.getInstance(this).buildHeaders(),
                RequestType.FORM,
                "https://member.app.example/login",
                params,
                new LoginCallback(this, LoginBean.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * Phone-number input limited to 11 characters; changes are reported to onContentChanged.
     */
    void setupUsernameField(SuperEditText edit) {
        edit.setHint(R.string.username_hit);
        edit.setMaxlength(11);
        edit.setInputType(InputType.TYPE_CLASS_PHONE);
        edit.setCaptionIcon(getResources().getDrawable(R.drawable.icon_id));
        edit.setOnContentChanged(this);
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onContentChanged(CharSequence s, View view) {
        // Enables login only while both fields are non-empty; lengths are checked before trimming,
        // so spaces count here, and validateInput applies the stricter rules.
        loginButton.setEnabled(passwordEdit.getText().length() > 0 && usernameEdit.getText().length() > 0);
    }

    /**
     * Password input masked as a password and limited to 16 characters; changes are also reported
     * to onContentChanged.
     */
    void setupPasswordField(SuperEditText edit) {
        edit.setHint(R.string.password_hit);
        edit.hideTopSegmentation();
        edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        edit.setMaxlength(16);

        edit.setCaptionIcon(getResources().getDrawable(R.drawable.icon_password));
        edit.setOnContentChanged(this);
    }

    final void navigateAfterLogin() {
        if (loginType == Constants.LOGIN_TYPE_EDIT_ORDER) {
            // As OrderSubmitListener does for a logged-in member: tag 7 (laundry) has its own form
            Intent intent = new Intent(this, "7".equals(getIntent().getStringExtra("tag"))
                    ? LaundryOrderEditDetails.class : OrderFormEditActivity.class);
            // Forwards every extra of the launching intent, so the order form gets the same data
            // the caller passed here.
            intent.putExtras(getIntent());
            startActivity(intent);
        } else if (loginType == Constants.LOGIN_TYPE_UPDATE_HEAD_IMAGE) {
            // Sticky broadcast, so a receiver registered later still gets the head-image refresh.
            Intent intent = new Intent("com.lorlator.caller_head_image_update");
            intent.putExtra("isUpdate", true);
            CallerApplication.getInstance().sendStickyBroadcast(intent);
        } else if (loginType == Constants.LOGIN_TYPE_MY_ORDERS) {

        } else if (loginType == Constants.LOGIN_TYPE_SETTING) {

            // The settings path sends the same head-image refresh before opening SettingActivity.
            Intent intent = new Intent(this, SettingActivity.class);
            Intent photoIntent = new Intent("com.lorlator.caller_head_image_update");
            photoIntent.putExtra("isUpdate", true);
            CallerApplication.getInstance().sendStickyBroadcast(photoIntent);

            startActivity(intent);
        }

        // Finishing after every branch removes the login screen once the next step starts.
        finish();
    }

    private boolean validateInput() {

        // Accepts an optional +86 or 86 prefix, then 1, one of 3, 4, 5, 7 or 8, and nine more
        // digits: 13812345678 and 8613812345678 pass, while 12812345678 fails on its second digit.
        if (!usernameEdit.getText().toString().trim().matches("^(\\+?86)?(1[34578]\\d{9})$")) {
            ToastUtil.show(getApplicationContext(), "手机号格式错误");
            return false;
        }

        // Passwords need at least six characters after trimming; "  abc  " trims to three and is
        // rejected.
        if (passwordEdit.getText().toString().trim().length() < 6) {
            ToastUtil.show(getApplicationContext(), "密码太短");
            return false;
        }

        return true;
    }

    @SuppressWarnings("unused")
    @OnClick({R.id.register_but, R.id.login_btn, R.id.title_bar_left_layout, R.id.title_bar_right_layout})
    public void onClick(View v) {
        // Dispatched by the view-injection library for the ids in the annotation; the right
        // title-bar slot holds the find-password label.
        switch (v.getId()) {
            case R.id.title_bar_right_layout:
                openForgetPassword();
                break;
            case R.id.login_btn:
                attemptLogin();
                break;
            case R.id.register_but:
                openRegister();
                break;
        }
    }

    private void attemptLogin() {
        // The password is trimmed before hashing, so leading or trailing spaces never reach the
        // hash.
        if (validateInput())
            login(usernameEdit.getText().toString().trim(), Md5Util.md5Hex(passwordEdit.getText().toString().trim()));
    }

    private void openRegister() {
        Intent intent = new Intent(this, RegisterActivity.class);
        // Request code 0 marks registration; onActivityResult treats its success as a login.
        startActivityForResult(intent, 0);
    }

    private void openForgetPassword() {
        Intent intent = new Intent(this, ForgetPasswordActivity.class);
        // Request code 1 marks password recovery; its result is not acted on here.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the registration request continues to navigateAfterLogin.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    navigateAfterLogin();
                    break;
            }
        }
    }
}
