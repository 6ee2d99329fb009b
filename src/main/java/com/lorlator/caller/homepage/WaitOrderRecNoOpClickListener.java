/*
 * Gives a view a click listener whose click does nothing, so the click is consumed without any
 * action.
 */
package com.lorlator.caller.homepage;

import android.view.View;

class WaitOrderRecNoOpClickListener implements View.OnClickListener {
    final WaitOrderRecActivity activity;

    WaitOrderRecNoOpClickListener(WaitOrderRecActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

    }
}
