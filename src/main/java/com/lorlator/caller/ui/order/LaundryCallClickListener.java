package com.lorlator.caller.ui.order;

import android.view.View;

class LaundryCallClickListener implements View.OnClickListener {
    final LaundryOrderDetails details;

    LaundryCallClickListener(LaundryOrderDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(View v) {
        // Dials the runner read at click time, so it must be set by then.
        details.callPhone(details.runner.getMobile());
    }
}
