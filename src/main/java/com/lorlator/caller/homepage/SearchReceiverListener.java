package com.lorlator.caller.homepage;

import android.content.Intent;
import android.view.View;

/**
 * 地址编辑列表监听
 */
class SearchReceiverListener implements View.OnClickListener
{
	/**主类*/
	final OrderFormEditActivity activity;
	/**
	 * SearchReceiverListener构造
	 * @param activity
	 */
	SearchReceiverListener(OrderFormEditActivity activity)
	{
		this.activity = activity;
	}
	/**
	 * 地址检索
	 */
	@Override
	public void onClick(View v)
	{
		// SEARPOITYPE 2 and request code 222 tell this search's result apart from
		// SearchSenderListener's (1 and 111). The search is limited to the order's city.
		Intent intent = new Intent(activity.getApplicationContext(), SearchPoiActivity.class);
		intent.putExtra("SEARPOITYPE", 2);
		intent.putExtra("city", activity.cityId);
		activity.startActivityForResult(intent, 222);
	}	
}
