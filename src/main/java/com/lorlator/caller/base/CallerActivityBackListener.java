/*
 * Click handler for the title bar's left area that finishes the activity it was built with.
 */
package com.lorlator.caller.base;

import android.view.View;

class CallerActivityBackListener implements View.OnClickListener {

    final CallerActivity activity;

    CallerActivityBackListener(CallerActivity callerActivity) {
        this.activity = callerActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
