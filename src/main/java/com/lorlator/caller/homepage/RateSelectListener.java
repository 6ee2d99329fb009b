/*
 * Keeps the wheel's tag in step with the scrolled item, storing the rate that
 * PickerConfirmListener later shows.
 */
package com.lorlator.caller.homepage;

import com.lorlator.caller.widget.OnWheelViewListener;

/**
 * 跑腿费滚轮监听
 */
class RateSelectListener extends OnWheelViewListener
{
	final HomeFragment fragment;
	/**
	 * RateSelectListener构造
	 * @param fragment
	 */
	RateSelectListener(HomeFragment fragment)
	{
		this.fragment = fragment;
	}
	/**
	 * 跑腿费
	 */
	@Override
	public void onItemSelected(int id,String value)
	{
		// The selected tag's rate array is indexed by the wheel id minus 2, so id 2 stores element
		// 0 and id 3 stores element 1.
		fragment.rateWheel.setTag(Integer.valueOf(fragment.rateTimesMap.get(fragment.selectedTagView.getTag())[id - 2]));
	}
}
