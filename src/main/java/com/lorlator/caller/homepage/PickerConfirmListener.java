/*
 * Confirms the tip picker: the value last stored as the wheel's tag is shown in the rate view and
 * the popup is closed.
 */
package com.lorlator.caller.homepage;

import android.view.View;

/**
 * 跑腿费选择确认监听
 */
class PickerConfirmListener implements View.OnClickListener
{
	/**主类*/
	final HomeFragment fragment;
	/**
	 * PickerConfirmListener构造
	 * @param fragment
	 */
	PickerConfirmListener(HomeFragment fragment)
	{
		this.fragment = fragment;
	}
	/**
	 * 跑腿费显示
	 */
	@Override
	public void onClick(View v)
	{
		fragment.rateView.setText(String.valueOf(fragment.rateWheel.getTag()));
		fragment.ratePopup.dismiss();
	}
}
