/*
 * Opens OrderFormActivity with the current order's number under "orderNo" and finishes the waiting
 * screen, so back does not return to it. The activity's order must be set before the click, since
 * its data is read directly.
 */
package com.lorlator.caller.homepage;

import android.content.Intent;
import android.view.View;

import com.lorlator.caller.orderform.OrderFormActivity;

class WaitOrderRecOrderFormClickListener implements View.OnClickListener {

    final WaitOrderRecActivity activity;

    WaitOrderRecOrderFormClickListener(WaitOrderRecActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.getApplicationContext(), OrderFormActivity.class);
        intent.putExtra("orderNo", activity.order.getData().getOrderNo());
        activity.startActivity(intent);
        activity.finish();
    }
}
