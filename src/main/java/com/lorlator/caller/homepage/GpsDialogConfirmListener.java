/*
 * Opens the system location settings from the fragment, and falls back to the general settings
 * screen when no activity handles the location action; a failure of that fallback is caught and
 * ignored.
 */
package com.lorlator.caller.homepage;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * "确定" of HomeFragment's GPS-off dialog: opens the location settings (the body of
 * HomePageActivity.checkGPSStatus's listener).
 */
class GpsDialogConfirmListener implements View.OnClickListener {

    final HomeFragment fragment;

    GpsDialogConfirmListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // 跳转到GPS设置界面
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // The flag is set before the first attempt and stays on the Intent for the fallback.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            fragment.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // 如果没有GPS设置界面，就去设置
            intent.setAction(Settings.ACTION_SETTINGS);
            // Only the action changes here; the same Intent and its flags are reused.
            try {
                fragment.startActivity(intent);
            } catch (Exception e) {
                // 无可用的设置界面，忽略
            }
        }
    }
}
