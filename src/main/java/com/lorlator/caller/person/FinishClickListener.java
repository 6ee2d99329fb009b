/*
 * Click handler that closes the HistroyOrderActivity it was built with by calling finish on it.
 */
package com.lorlator.caller.person;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final HistroyOrderActivity activity;

    FinishClickListener(HistroyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
