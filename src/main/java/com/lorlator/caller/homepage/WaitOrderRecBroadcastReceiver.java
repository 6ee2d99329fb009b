/*
 * On each broadcast it stops the title fragment's countdown, sets notiShown, keeps the intent and
 * shows the robbed dialog with it. The kept flag and intent let the cancel and refresh listeners
 * show the same dialog again later.
 */
package com.lorlator.caller.homepage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WaitOrderRecBroadcastReceiver extends BroadcastReceiver {

    final WaitOrderRecActivity activity;

    WaitOrderRecBroadcastReceiver(WaitOrderRecActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        WaitOrderRecTitleFragment fragment = (WaitOrderRecTitleFragment) activity
                .getSupportFragmentManager()
                .findFragmentByTag(WaitOrderRecTitleFragment.class.getSimpleName());
        if (fragment != null) {
            fragment.stopCountDown();
        }
        activity.notiShown = true;
        activity.intent = intent;
        activity.showRobbedDialog(intent);
    }
}
