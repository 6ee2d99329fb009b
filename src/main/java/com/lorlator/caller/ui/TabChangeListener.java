/*
 * Listens for tab switches in MainActivity's tab host, and when the chosen tab is not the home tab
 * it looks up the currently visible fragment.
 */
package com.lorlator.caller.ui;

import android.support.v4.app.Fragment;
import android.widget.TabHost;

import com.lorlator.caller.homepage.HomeFragment;

class TabChangeListener implements TabHost.OnTabChangeListener {
	final MainActivity activity;

	TabChangeListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabChanged(String tabId) {
		if (!tabId.equals("首页")) {
			Fragment fragment = activity.getCurrentFragment();
			if (fragment != null && fragment instanceof HomeFragment) {
			}
		}
	}
}
