/*
 * Supplies one full-background image page for each guide image, building each page when the pager
 * asks for it. The page view itself is returned as the page's key, which isViewFromObject matches
 * by identity and destroyItem removes directly.
 */
package com.lorlator.caller.guide;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorlator.caller.util.AppUtils;

class GuidePagerAdapter extends PagerAdapter {

	final GuideActivity activity;

	GuidePagerAdapter(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void destroyItem(ViewGroup container, int pos, Object obj) {
		container.removeView((View) obj);
	}

	@Override
	public int getCount() {
		return GuideActivity.guideImages.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int pos) {
		ImageView iv = new ImageView(activity.getApplicationContext());
		container.addView(iv);
		// pos comes from the pager and stays inside guideImages, because getCount returns that
		// array's length.
		iv.setBackground(AppUtils.decodeResourceDrawable(activity.getApplicationContext(), GuideActivity.guideImages[pos]));
		return iv;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}
}
