/*
 * Shows the first-run guide pages in a pager, or goes straight to the main and welcome screens
 * once the guide has been seen. The guide flag is set as soon as the pager is first shown, so
 * later launches take the skip path. Reaching the last page schedules a delayed jump to the main
 * screen. Moving off that page, or finishing the activity, cancels the jump.
 */
package com.lorlator.caller.guide;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

import com.lorlator.caller.R;
import com.lorlator.caller.base.CallerActivity;
import com.lorlator.caller.ui.MainActivity;
import com.lorlator.caller.util.AppUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class GuideActivity extends CallerActivity implements OnPageChangeListener {

	@ViewInject(R.id.guide_pager)
	ViewPager pager;

	/**
	 * Page images in display order; the adapter's page count and the last-page check both come
	 * from this array's length.
	 */
	static final int[] guideImages = { R.drawable.guide_one, R.drawable.guide_two };

	Handler handler = new Handler();
	Runnable homeRunnable = new GotoHomeRunnable(this);

	@Override
	protected int getLayoutId() {
		return R.layout.activity_guide;
	}

	@Override
	protected void initViews() {
	}

	public void gotoHomePager(View view) {
		startActivity(new Intent(this, MainActivity.class));
		finish();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!AppUtils.isGuide()) {
			pager.setAdapter(new GuidePagerAdapter(this));
			pager.setOnPageChangeListener(this);
			AppUtils.setGuide(true);
		} else {
			// Both screens start together; the welcome screen, listed last, sits on top of the
			// main screen, so closing it reveals the main screen.
			startActivities(new Intent[] { new Intent(this, MainActivity.class), new Intent(this, WelcomeActivity.class) });
			finish();
			overridePendingTransition(0, 0);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int pos) {
		// With two images, selecting page 1 schedules the jump after 3000 ms; selecting page 0
		// cancels any pending jump.
		if (guideImages.length - 1 == pos) {
			handler.postDelayed(homeRunnable, 3000);
		} else {
			handler.removeCallbacks(homeRunnable);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The pending jump is dropped only when leaving for good, so one scheduled before a
		// temporary stop still runs.
		if (isFinishing()) {
			handler.removeCallbacks(homeRunnable);
		}
	}
}
