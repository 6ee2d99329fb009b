/*
 * Closes the edit screen's rate popup on click without applying the wheel choices, unlike
 * TimeConfirmClickListener.
 */
package com.lorlator.caller.ui.order;

import android.view.View;

class LaundryEditDismissClickListener implements View.OnClickListener {
    final LaundryOrderEditDetails details;

    LaundryEditDismissClickListener(LaundryOrderEditDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(View v) {
        details.rateWindow.dismiss();
    }
}
