/*
 * Click listener for the no-network dialog's positive button that starts the system Wi-Fi settings
 * screen from MainActivity.
 */
package com.lorlator.caller.ui;

import android.content.Intent;
import android.view.View;

class WifiSettingsListener implements View.OnClickListener {
	final MainActivity activity;

	WifiSettingsListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		//跳转系统设置
		Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
		activity.startActivity(intent);
	}
}
