/*
 * Sets the waiting screen's rootLayout to GONE when run, so the layout takes no space, not just
 * becomes hidden.
 */
package com.lorlator.caller.homepage;

import android.view.View;

// Hide the view
class WaitOrderRecHideViewRunnable implements Runnable {

    final WaitOrderRecActivity activity;

    WaitOrderRecHideViewRunnable(WaitOrderRecActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.rootLayout.setVisibility(View.GONE);
    }
}
