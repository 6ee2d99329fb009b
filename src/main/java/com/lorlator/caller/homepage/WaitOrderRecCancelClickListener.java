package com.lorlator.caller.homepage;

import android.content.Intent;
import android.view.View;

// Cancels the order unless a notification is pending
class WaitOrderRecCancelClickListener implements View.OnClickListener {

    final WaitOrderRecActivity activity;

    WaitOrderRecCancelClickListener(WaitOrderRecActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Once a broadcast has set notiShown, the click only shows the stored dialog again, and
        // the order is not cancelled.
        if (activity.notiShown) {
            activity.showRobbedDialog(activity.intent);
            return;
        }
        // Opens CancelOrderActivity with the order number and finishes the waiting screen; the
        // order must already be set.
        Intent intent = new Intent(activity.context, CancelOrderActivity.class);
        intent.putExtra("orderNo", activity.order.getData().getOrderNo());
        activity.startActivity(intent);
        activity.finish();
    }
}
