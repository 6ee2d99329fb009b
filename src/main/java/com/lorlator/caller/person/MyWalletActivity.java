/*
 * Shows the account balance and trade history. onCreate attaches an ApplyCashAdapter to the list
 * and sends two independent GET requests, one for history and one for balance, each with a
 * callback bound to this activity. The withdraw button passes the balance and available amounts
 * read from walletBean to AccountActivity with request code 1. A RESULT_OK coming back repeats
 * both requests, so the screen reflects the withdrawal.
 */
package com.lorlator.caller.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlator.caller.R;
import com.lorlator.caller.base.CallerActivity;
import com.lorlator.caller.bean.ApplyCashListBaseBean;
import com.lorlator.caller.bean.MyWalletBean;
import com.lorlator.caller.request.RequestHeaders;
import com.lorlator.caller.request.RequestManager;
import com.lorlator.caller.request.RequestType;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class MyWalletActivity extends CallerActivity {

	/**
	 * Fields marked ViewInject are filled by xUtils view injection; onCreate uses listView right
	 * after super.onCreate.
	 */
	@ViewInject(R.id.list)
	private ListView listView;
	@ViewInject(R.id.balance)
	TextView balanceText;
	@ViewInject(R.id.balance_tail)
	TextView balanceTailText;
	@ViewInject(R.id.available)
	TextView availableText;

	/**
	 * Created eagerly, so the field itself is never null when the withdraw click reads getData()
	 * from it.
	 */
	MyWalletBean walletBean = new MyWalletBean();
	ApplyCashAdapter adapter;

	private void loadTradeHistory() {
		RequestManager.getInstance().get("https://member.app.example/account/tradeHistory",
				RequestHeaders.getInstance(this).buildHeaders(), RequestType.FORM, null,
				new ApplyCashListCallback(this, ApplyCashListBaseBean.class));
	}

	private void loadBalance() {
		// Only the balance request shows the progress indicator; the history request runs without
		// it.
		showProgress();
		RequestManager.getInstance().get("https://member.app.example/account/balance",
				RequestHeaders.getInstance(this).buildHeaders(), RequestType.FORM, null,
				new MyWalletCallback(this, MyWalletBean.class));
	}

	@Override
	protected void initViews() {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_wallet;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on the result code, not the request code, so any child activity returning
		// RESULT_OK triggers the reload; only AccountActivity is started for a result here.
		switch (resultCode) {
			case RESULT_OK:
				// A withdrawal changed the account, reload the trade history and the balance
				loadTradeHistory();
				loadBalance();
				break;
		}
	}

	@OnClick({R.id.withdraw_button})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.withdraw_button:
				Intent intent = new Intent();
				intent.setClass(this, AccountActivity.class);
				// Balance and available amount travel as intent extras, so AccountActivity gets
				// the values current at the time of the tap.
				intent.putExtra("balance", walletBean.getData().getBalance());
				intent.putExtra("available", walletBean.getData().getAvailable());
				startActivityForResult(intent, 1);
				break;
		}
	}

	/**
	 * One formatter is shared by all instances: two-digit year, month and day, then 24-hour hours
	 * and minutes, with Chinese locale rules.
	 */
	static SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM-dd HH:mm", Locale.CHINA);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBar("我的钱包");

		adapter = new ApplyCashAdapter(this);
		// The adapter is attached before either request is sent.
		listView.setAdapter(adapter);
		loadTradeHistory();
		loadBalance();
		// Header area is made square: its height follows the screen width
		findViewById(R.id.content_layout).setLayoutParams(
				new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().widthPixels));
	}
}
