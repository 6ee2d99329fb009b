/*
 * Looks up the title fragment by its simple class name and restarts its countdown if it is
 * attached. The countdown restarts even when a broadcast has already arrived, and in that case the
 * robbed dialog is shown again with the kept intent.
 */
package com.lorlator.caller.homepage;

import android.view.View;

// Restarts the countdown and shows a pending notification again
class WaitOrderRecRefreshClickListener implements View.OnClickListener {

    final WaitOrderRecActivity activity;

    WaitOrderRecRefreshClickListener(WaitOrderRecActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        WaitOrderRecTitleFragment fragment = (WaitOrderRecTitleFragment) activity.getSupportFragmentManager().findFragmentByTag(WaitOrderRecTitleFragment.class.getSimpleName());
        if (fragment != null) {
            fragment.startCountDown();
        }
        if (activity.notiShown) {
            activity.showRobbedDialog(activity.intent);
        }
    }
}
