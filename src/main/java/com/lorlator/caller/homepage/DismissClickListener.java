/*
 * Closes the search activity's dialog on click, so the dialog field must already be set before the
 * click arrives.
 */
package com.lorlator.caller.homepage;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final SearchPoiActivity activity;

    DismissClickListener(SearchPoiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
