/*
 * Base for the app's screens: onCreate fixes portrait orientation, registers the screen with
 * ActivityManager, sets the subclass's layout from getLayoutId, wires the title bar's click areas,
 * injects annotated views and last calls the subclass's initViews. Each lifecycle callback logs
 * its name and records the stage in state. Pause and resume are passed on to analytics, and
 * stopping closes every dialog DialogManager holds.
 */
package com.lorlator.caller.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlator.caller.R;
import com.lorlator.caller.util.AppUtils;
import com.lorlator.caller.util.Logger;
import com.lorlator.caller.util.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.melrolin.analytics.AnalyticsUtils;
import com.melrolin.dialog.CustomerProgressDialog;
import com.melrolin.manager.ActivityManager;
import com.melrolin.manager.DialogManager;

public abstract class BaseActivity extends FragmentActivity {
	protected Context context;
	protected AnalyticsUtils analytics;
	public LifecycleStage state = LifecycleStage.CREATE;

	private ImageView titleImage;
	private TextView titleText;
	private View.OnClickListener titleClickListener = new BaseActivityClickListener(this);

	private CustomerProgressDialog progressDialog = null;

	/**
	 * Offline, the user sees a toast and false comes back; callers skip their request on false.
	 */
	public boolean checkNetwork() {
		if (AppUtils.isNetworkAvailable(this) == false) {
			toast("网络不给力");
			return false;
		} else {
			return true;
		}
	}

	public void log(String log) {
		Logger.debug(log);
	}

	/**
	 * A null or empty message shows nothing; context is set only in onCreate, so call this after
	 * it.
	 */
	public void toast(String msg) {
		if (TextUtils.isEmpty(msg) == false) {
			ToastUtil.show(context, msg);
		}
	}

	/**
	 * The layout must hold title_bar_img and title_bar_title, or these fields stay null and this
	 * throws.
	 */
	public void showTitle(String title) {
		titleImage.setVisibility(View.GONE);
		titleText.setText(title);
		titleText.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		log(getClass().getSimpleName() + " onCreate");
		this.context = this;
		analytics = new AnalyticsUtils(context);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		if (shouldShowTitleBar()) {
		}

		ActivityManager.newInstance().addActivity(this);
		// The layout is set before any view lookup, injection or initViews, which all search it.
		setContentView(getLayoutId());

		// The title bar's left and right areas, in layouts that include it.
		if (shouldShowTitleBar() && findViewById(R.id.title_bar_left_layout) != null) {
			// The right area is looked up only when the left one exists, so a layout with the left
			// area must also hold the right one.
			findViewById(R.id.title_bar_left_layout).setOnClickListener(titleClickListener);
			findViewById(R.id.title_bar_right_layout).setOnClickListener(titleClickListener);
		}
		ViewUtils.inject(this);
		titleImage = (ImageView) findViewById(R.id.title_bar_img);

		titleText = (TextView) findViewById(R.id.title_bar_title);

		// initViews runs after the title views are found, so subclasses may call showTitle from
		// it.
		initViews();
		state = LifecycleStage.CREATE;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		log(getClass().getSimpleName() + " onDestroy");
		state = LifecycleStage.DESTORY;
	}

	@Override
	protected void onPause() {
		super.onPause();
		log(getClass().getSimpleName() + " onPause");
		state = LifecycleStage.PAUSE;
		analytics.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		log(getClass().getSimpleName() + " onResume");
		state = LifecycleStage.RESUME;
		analytics.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		log(getClass().getSimpleName() + " onStart");
		state = LifecycleStage.START;
	}

	@Override
	protected void onStop() {
		super.onStop();
		log(getClass().getSimpleName() + " onStop");
		state = LifecycleStage.STOP;
		DialogManager.newInstance().finishAllDialog();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	protected abstract int getLayoutId();

	protected abstract void initViews();

	protected void onInitialized() {

	}

	/**
	 * Going through onBackPressed lets subclass overrides, such as BaseWebActivity's history step,
	 * take effect.
	 */
	protected void goBack() {
		onBackPressed();
	}

	/**
	 * Subclasses return false to leave the title bar's areas without click handling.
	 */
	public boolean shouldShowTitleBar() {
		return true;
	}

}
