package com.lorlator.caller.homepage;

import android.content.Intent;
import android.view.View;

/**
 * 选择地址列表监听
 */
class SearchSenderListener implements View.OnClickListener
{
	/**主类*/
	final OrderFormEditActivity activity;
	/**
	 * SearchSenderListener构造
	 * @param activity
	 */
	SearchSenderListener(OrderFormEditActivity activity)
	{
		this.activity = activity;
	}
	/**
	 * 选择地址检索
	 */
	@Override
	public void onClick(View v)
	{
		// SEARPOITYPE 1 and request code 111 tell this result apart from SearchReceiverListener's (2
		// and 222).
		Intent intent = new Intent(activity.getApplicationContext(), SearchPoiActivity.class);
		intent.putExtra("SEARPOITYPE", 1);
		intent.putExtra("city", activity.cityId);
		// This forwards the coordinates this activity was started with. When they are absent, 0 is
		// sent for each.
		intent.putExtra("latitude", activity.getIntent().getDoubleExtra("latitude", 0));
		intent.putExtra("longitude", activity.getIntent().getDoubleExtra("longitude", 0));
		activity.startActivityForResult(intent, 111);
	}
}
