/*
 * Renders the personal tab. Each resume registers a receiver for the head-image update broadcast
 * and rebuilds the logged-in or logged-out state from CallerApplication's login flag. When the
 * user is logged in, a RefreshMemberInfoRunnable is posted 50 ms later. refreshData submits a
 * MemberInfoFutureTask to RequestManager's shared executor and loads the statistics. The click
 * handler opens each menu entry, or LoginActivity with a login type while signed out, and hands on
 * the cached memberInfo and statistics beans. onPause unregisters the receiver, so it only listens
 * between resume and pause.
 */
package com.lorlator.caller.person;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlator.caller.R;
import com.lorlator.caller.base.BaseFragment;
import com.lorlator.caller.base.CallerApplication;
import com.lorlator.caller.base.Constants;
import com.lorlator.caller.bean.MemberInfoBean;
import com.lorlator.caller.bean.StatisticsBean;
import com.lorlator.caller.request.RequestHeaders;
import com.lorlator.caller.request.RequestManager;
import com.lorlator.caller.request.RequestType;
import com.lorlator.caller.ui.login.LoginActivity;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.melrolin.net.HttpUtil;

public class PersonalCenterFragement extends BaseFragment implements View.OnClickListener {

	@ViewInject(R.id.head_img)
	ImageView headImage;
	@ViewInject(R.id.nick_name)
	TextView nickNameText;
	@ViewInject(R.id.phone_number)
	TextView phoneNumberText;
	@ViewInject(R.id.head_layout)
	View headLayout;
	@ViewInject(R.id.login_button)
	View loginButton;
	/**
	 * Passed unchanged to PersonalHomepageActivity, so it is null there if it has not been set
	 * yet.
	 */
	MemberInfoBean memberInfo;

	@ViewInject(R.id.today_statistics)
	View todayStatisticsLayout;
	@ViewInject(R.id.today_num)
	TextView todayNumText;
	@ViewInject(R.id.today_money)
	TextView todayMoneyText;
	@ViewInject(R.id.total_statistics)
	View totalStatisticsLayout;
	@ViewInject(R.id.total_num)
	TextView totalNumText;
	@ViewInject(R.id.total_money)
	TextView totalMoneyText;

	/**
	 * Stays null until set; the statistics clicks check for null and then pass a null bean.
	 */
	StatisticsBean statistics;
	/**
	 * A single receiver per fragment, so each register in onResume pairs with the unregister in
	 * onPause.
	 */
	HeadImageUpdateReceiver headImageReceiver = new HeadImageUpdateReceiver(this);

	private void updateUserState() {
		// head_layout is missing from the OnClick annotation list, so its click listener is set
		// here.
		headLayout.setOnClickListener(this);
		headLayout.setVisibility(CallerApplication.getInstance().isLoggedIn() ? View.VISIBLE : View.GONE);
		loginButton.setVisibility(CallerApplication.getInstance().isLoggedIn() ? View.GONE : View.VISIBLE);

		// The statistics layouts are disabled while logged out, which keeps their click cases
		// unreachable without a login.
		todayStatisticsLayout.setEnabled(CallerApplication.getInstance().isLoggedIn());
		totalStatisticsLayout.setEnabled(CallerApplication.getInstance().isLoggedIn());
		if (CallerApplication.getInstance().isLoggedIn()) {
			// A Handler made here is bound to the calling thread's looper, the main thread in
			// onResume, and runs the refresh 50 ms later.
			new Handler().postDelayed(new RefreshMemberInfoRunnable(this), 50);
		} else {
			// Logged out: all four figures show dashes instead of stale numbers.
			todayNumText.setText("——");
			todayMoneyText.setText("——");
			totalNumText.setText("——");
			totalMoneyText.setText("——");
		}

	}

	final void loadStatistics() {
		RequestParams params = new RequestParams();
		// Statistics go through HttpUtil with xUtils RequestParams, a different client from the
		// RequestManager used for member info.
		HttpUtil httpUtil = new HttpUtil(context, params);
		httpUtil.get("https://caller.app.example/book/order/getStatistics", new StatisticsCallback(this, context,
				new StatisticsTypeToken(this).getType(), true));
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_personal_center;
	}

	@Override
	protected void loadData() {
	}

	@Override
	protected void initViews(View view) {
		view.findViewById(R.id.title_bar_img).setVisibility(View.GONE);
		view.findViewById(R.id.title_bar_title).setVisibility(View.VISIBLE);
		((TextView) view.findViewById(R.id.title_bar_title)).setText("我");
	}

	@OnClick({R.id.my_wallet, R.id.service_hotline, R.id.history_order, R.id.setting_button, R.id.today_statistics, R.id.total_statistics, R.id.login_button})
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.my_wallet:
				if (CallerApplication.getInstance().isLoggedIn()) {
					intent = new Intent(getActivity(), MyWalletActivity.class);
				} else {
					intent = new Intent(getActivity(), LoginActivity.class);
					// Wallet and history both send LOGIN_TYPE_MY_ORDERS to the login screen;
					// settings uses its own type.
					intent.putExtra("login_type", Constants.LOGIN_TYPE_MY_ORDERS);
				}
				startActivity(intent);
				break;
			case R.id.history_order:
				if (CallerApplication.getInstance().isLoggedIn()) {
					intent = new Intent(getActivity(), HistroyOrderActivity.class);
				} else {
					intent = new Intent(getActivity(), LoginActivity.class);
					intent.putExtra("login_type", Constants.LOGIN_TYPE_MY_ORDERS);
				}
				startActivity(intent);
				break;
			case R.id.setting_button:
				if (CallerApplication.getInstance().isLoggedIn()) {
					intent = new Intent(getActivity().getApplicationContext(), SettingActivity.class);
				} else {
					intent = new Intent(getActivity(), LoginActivity.class);
					intent.putExtra("login_type", Constants.LOGIN_TYPE_SETTING);
				}
				startActivity(intent);
				break;
			case R.id.today_statistics:
				// No login check is needed here, because updateUserState disables this layout
				// while logged out.
				intent = new Intent(getActivity().getApplicationContext(), TodayStatisticsActivity.class);
				intent.putExtra("bean", statistics != null ? statistics.getData().getToday() : null);
				startActivity(intent);
				break;
			case R.id.total_statistics:
				intent = new Intent(getActivity().getApplicationContext(), TotalStatisticsActivity.class);
				intent.putExtra("bean", statistics != null ? statistics.getData().getTotal() : null);
				startActivity(intent);
				break;
			case R.id.login_button:
				intent = new Intent(getActivity().getApplicationContext(), LoginActivity.class);
				intent.putExtra("login_type", Constants.LOGIN_TYPE_UPDATE_HEAD_IMAGE);
				startActivity(intent);
				break;
			// Reached through the listener set in updateUserState, not through the annotation.
			case R.id.head_layout:
				intent = new Intent(getActivity().getApplicationContext(), PersonalHomepageActivity.class);
				intent.putExtra("MemberInfoBean", memberInfo);
				startActivity(intent);
				break;
			// Hyphens are removed and outer spaces trimmed before dialing.
			case R.id.service_hotline:
				// The hotline number is kept in the view's tag
				dialPhone(v.getTag().toString().replace("-", "").trim());
				break;
		}
	}

	public void dialPhone(CharSequence serviceTel) {
		try {
			// ACTION_DIAL only opens the dialer with the number filled in and does not place a
			// call. NEW_TASK is set, and an exception, for example when no dialer exists, is only
			// printed.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + serviceTel));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		IntentFilter headImgFilter = new IntentFilter("com.lorlator.caller_head_image_update");
		// Registered on the application context, and onPause unregisters it from the same context.
		CallerApplication.getInstance().registerReceiver(headImageReceiver, headImgFilter);
		updateUserState();
	}

	@Override
	public void onPause() {
		super.onPause();
		CallerApplication.getInstance().unregisterReceiver(headImageReceiver);
	}

	void refreshData() {
		// Member info always loads through the executor; statistics load only when logged in.
		RequestManager.executor.submit(new MemberInfoFutureTask(this, new MemberInfoCallable(this)));

		if (getApp().isLoggedIn()) {
			loadStatistics();
		}
	}

	void loadMemberInfo() {
		// The handler also gets a string made of the member-info address followed by
		// CallerApplication's username.
		RequestManager.getInstance().get(getActivity(), RequestHeaders.getInstance(getActivity()).buildHeaders(),
				RequestType.FORM, "https://member.app.example/memberInfo", null, new MemberInfoResponseHandler(this,
				MemberInfoBean.class, "http://member.app.example/memberInfo" + CallerApplication.getInstance().username));
	}

}
