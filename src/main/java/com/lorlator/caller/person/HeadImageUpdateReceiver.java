/*
 * Refreshes PersonalCenterFragement when an avatar-update broadcast arrives with isUpdate true. It
 * shows either the header or the login button according to login state, then reloads member info
 * and statistics.
 */
package com.lorlator.caller.person;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lorlator.caller.base.CallerApplication;

class HeadImageUpdateReceiver extends BroadcastReceiver {

    final PersonalCenterFragement fragment;

    HeadImageUpdateReceiver(PersonalCenterFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getBooleanExtra("isUpdate", false)) {
            fragment.headLayout.setVisibility(CallerApplication.getInstance().isLoggedIn() ? View.VISIBLE : View.GONE);
            fragment.loginButton.setVisibility(CallerApplication.getInstance().isLoggedIn() ? View.GONE : View.VISIBLE);

            fragment.loadMemberInfo();
            fragment.loadStatistics();

            // The re-sent sticky intent has the same action but no isUpdate extra, so it replaces
            // the stored sticky; a later delivery of that sticky reads false and skips the
            // refresh.
            CallerApplication.getInstance().sendStickyBroadcast(new Intent("com.lorlator.caller_head_image_update"));
        }
    }
}
