/*
 * Base screen for the app: onCreate registers the activity with CallerApplication (unless it is
 * the login screen), sets the layout from getLayoutId, injects annotated views and then calls
 * initViews, while onDestroy undoes the registration and cancels its requests. Subclasses get
 * shared helpers for the title bar, one reusable progress dialog, dialing, web pages and hiding
 * the keyboard. Server answers pass through handleBean or handleBaseBean, which toast the message
 * and, on a session-failure code, send the user to login at most once per activity instance by way
 * of gotoLogin, which also logs out and finishes every registered screen.
 */
package com.lorlator.caller.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlator.caller.R;
import com.lorlator.caller.bean.BaseBean;
import com.lorlator.caller.homepage.WebActivity;
import com.lorlator.caller.request.RequestHeaders;
import com.lorlator.caller.request.RequestManager;
import com.lorlator.caller.request.RequestType;
import com.lorlator.caller.ui.login.LoginActivity;
import com.lorlator.caller.util.Logger;
import com.lorlator.caller.util.ToastUtil;
import com.lorlator.caller.widget.CustomProgressDialog;
import com.lidroid.xutils.ViewUtils;
import com.melrolin.bean.Bean;
import com.melrolin.manager.SharePreferenceManager;
import com.umeng.analytics.MobclickAgent;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public abstract class CallerActivity extends FragmentActivity {

    /**
     * log标识
     */
    private final String tag = getClass().getSimpleName();

    /**
     * 上下文
     */
    public Context context = this;

    /**
     * 进度条对话框
     */
    private Dialog progressDialog;

    /**
     * Shared formatter that always shows exactly two decimals in the default locale, so 3 prints
     * as "3.00" and 2.5 as "2.50".
     */
    public static final NumberFormat moneyFormat = NumberFormat.getInstance();

    /**
     * 24-hour hours and minutes, so a quarter past two in the afternoon prints as 14:15.
     */
    public static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);

    static {
        moneyFormat.setMaximumFractionDigits(2);
        moneyFormat.setMinimumFractionDigits(2);
    }

    /**
     * Set after the first redirect to login, so later failing answers on this screen only toast
     * instead of opening login again.
     */
    private boolean loginRedirected;

    protected TextView titleView;

    /**
     * Here the code is an int compared with Constants.SESSION_FAILURE_CODE, and the message is
     * toasted whatever the code is.
     */
    public void handleBaseBean(BaseBean base) {
        ToastUtil.show(getApplicationContext(), base.getMsg());
        if (!loginRedirected && Constants.SESSION_FAILURE_CODE == base.getCode()) {
            gotoLogin();
            loginRedirected = true;
        }
    }

    public void handleBean(Bean bean) {
        ToastUtil.show(getApplicationContext(), bean.getMsg());
        // This bean carries its code as a string, so it is compared as text; a null or
        // non-numeric code is no 401.
        if (!loginRedirected && "401".equals(bean.getCode())) {
            gotoLogin();
            loginRedirected = true;
        }
    }

    public void callPhone(CharSequence phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void openWebPage(String title, String url) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivity(intent);
    }


    /**
     * Layout resource that onCreate sets as the content view before views are injected.
     */
    protected abstract int getLayoutId();

    /**
     * Called at the end of onCreate, after the layout is set and views are injected, so injected
     * fields are ready here.
     */
    protected abstract void initViews();

    /**
     * The layout must contain title_bar_left_layout, title_bar_img and title_bar_title, or
     * findViewById returns null and this throws; each call adds another back arrow to the left
     * area.
     */
    public void setTitleBar(CharSequence title) {

        FrameLayout leftLay = (FrameLayout) findViewById(R.id.title_bar_left_layout);
        leftLay.setOnClickListener(new CallerActivityBackListener(this));

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Layout margins are in pixels, not dp.
        params.leftMargin = 10;
        params.rightMargin = 10;
        params.gravity = Gravity.CENTER_VERTICAL;

        ImageView leftImage = new ImageView(getApplicationContext());
        leftImage.setLayoutParams(params);
        leftImage.setImageResource(R.drawable.back);

        leftLay.addView(leftImage);
        leftLay.setVisibility(View.VISIBLE);

        // The title bar's image is hidden so the text title shows in its place.
        findViewById(R.id.title_bar_img).setVisibility(View.GONE);
        titleView = (TextView) findViewById(R.id.title_bar_title);
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);

    }

    /**
     * Returns an empty string when no city has been stored under "curCity".
     */
    public String getCurrentCity() {
        return SharePreferenceManager.getInstance(context).getString("curCity", "");
    }

    protected CallerApplication getCallerApplication() {
        return (CallerApplication) getApplication();
    }

    /**
     * Login starts before logout finishes the registered screens; LoginActivity never registers
     * itself with the application, so it survives closeAllActivities.
     */
    protected void gotoLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);

        getCallerApplication().logout();
    }

    /**
     * Creates the dialog on first use and reuses that one instance afterwards.
     */
    public void showProgress() {
        if (null == progressDialog) {
            progressDialog = new CustomProgressDialog(this);
        }
        progressDialog.show();
    }

    /**
     * Does nothing when no dialog was created or it is already hidden, so it can be called on
     * every response.
     */
    public void dismissProgress() {
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The answer goes to CallerActivityResponseHandler, which hides the progress dialog and opens
     * login on a session-failure code.
     */
    protected void checkLogin() {
        Logger.debug(tag, "request check login");
        RequestManager.getInstance().get("https://api.example/login", RequestHeaders.getInstance(this).buildHeaders(), RequestType.FORM, null, new CallerActivityResponseHandler(this, BaseBean.class));
    }

    public void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Each link is checked because with no focused view there is no window token to hide the
        // keyboard from.
        if (inputMethodManager != null && getWindow() != null && getWindow().getCurrentFocus() != null && getWindow().getCurrentFocus().getWindowToken() != null) {
            inputMethodManager.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The login screen stays out of the registry, so logout's closeAllActivities does not
        // finish it.
        if (!(this instanceof LoginActivity)) {
            getCallerApplication().addActivity(this);
        }
        // The layout must be set before ViewUtils.inject, which looks up annotated views in it;
        // initViews runs last so it can use those views.
        setContentView(getLayoutId());
        ViewUtils.inject(this, this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!(this instanceof LoginActivity)) {
            getCallerApplication().removeActivity(this);
        }
        // Cancels the requests RequestManager tracks for this activity.
        RequestManager.getInstance().cancel(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Umeng analytics pairs this onPause with onResume to time each visit to the screen.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }


}
