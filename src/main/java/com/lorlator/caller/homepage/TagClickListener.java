/*
 * Switches the selected goods type on HomeFragment: the old tag is unhighlighted, the tapped one
 * becomes selectedTagView, and the rate wheel and rate text reset to that tag's first rate.
 */
package com.lorlator.caller.homepage;

import android.view.View;
import android.widget.TextView;

import com.lorlator.caller.R;

/**
 * 商品类型列表监听
 */
class TagClickListener implements View.OnClickListener
{
	/**主类*/
	final HomeFragment fragment;
	/**
	 * TagClickListener构造
	 * @param fragment
	 */
	TagClickListener(HomeFragment fragment)
	{
		this.fragment = fragment;
	}
	/**
	 * 控制切换商品类型
	 */
	@Override
	public void onClick(View v)
	{
		// The previous selection must be restored before selectedTagView is reassigned, or it
		// would keep the highlight.
		fragment.selectedTagView.setBackgroundResource(0);
		fragment.selectedTagView.setTextColor(fragment.getResources().getColorStateList(R.color.index_tag_color));
		fragment.selectedTagView = (TextView)v;
		fragment.selectedTagView.setBackgroundResource(R.drawable.index_tag);
		fragment.selectedTagView.setTextColor(fragment.getResources().getColorStateList(R.color.white));
		fragment.tagNameView.setText(((TextView)v).getText());
		// Every tag needs an entry in rateTimesMap; a tag whose rate array is empty shows a dash
		// and leaves the wheel's tag unchanged.
		if(fragment.rateTimesMap.get(fragment.selectedTagView.getTag()).length>0)
		{
			fragment.rateWheel.setTag(Integer.valueOf(fragment.rateTimesMap.get(fragment.selectedTagView.getTag())[0]));
			fragment.rateView.setText(String.valueOf(fragment.rateWheel.getTag()));
		}
		else
		{
			fragment.rateView.setText("——");
		}
	}
}
