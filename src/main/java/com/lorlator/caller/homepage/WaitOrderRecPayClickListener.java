/*
 * Opens PaymentActivity for the current order and finishes the waiting screen. It passes the order
 * number under "order_no", unlike the "orderNo" key used by the other listeners, so the key must
 * match what PaymentActivity reads. The total is the fee's service money plus its tip money, and
 * the discount goes separately.
 */
package com.lorlator.caller.homepage;

import android.content.Intent;
import android.view.View;

import com.lorlator.caller.ui.pay.PaymentActivity;

// Opens the payment page for this order
class WaitOrderRecPayClickListener implements View.OnClickListener {

    final WaitOrderRecActivity activity;

    WaitOrderRecPayClickListener(WaitOrderRecActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.getApplicationContext(), PaymentActivity.class);
        intent.putExtra("order_no", activity.order.getData().getOrderNo());
        // The sum is taken before the cast; for example, a service of 20 and a tip of 5 give 25.0.
        intent.putExtra("total_money", (double) (activity.order.getData().getFeePrice()
                .getServiceMoney() + activity.order.getData().getFeePrice().getTipMoney()));
        intent.putExtra("discountPrice",
                (double) activity.order.getData().getFeePrice().getDiscountPrice());
        activity.startActivity(intent);
        activity.finish();
    }
}
