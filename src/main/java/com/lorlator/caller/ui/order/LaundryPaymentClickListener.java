/*
 * Opens PaymentActivity for the order shown in LaundryOrderDetails, passing its order number, a
 * laundry flag and the fee's service and discount amounts as extras.
 */
package com.lorlator.caller.ui.order;

import android.content.Intent;
import android.view.View;

import com.lorlator.caller.ui.pay.PaymentActivity;

class LaundryPaymentClickListener implements View.OnClickListener {
    final LaundryOrderDetails details;

    LaundryPaymentClickListener(LaundryOrderDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(details.getApplicationContext(), PaymentActivity.class);
        intent.putExtra("order_no", details.orderDetails.getOrder().getOrderNo());
        intent.putExtra("isLaundry", true);
        // The casts make both amounts double extras, whatever numeric type the fee getters return;
        // unlike ServiceMoneyCallback's division by 100, no unit conversion happens here.
        intent.putExtra("total_money", (double)details.orderDetails.getOrder().getFeePrice().getServiceMoney());
        intent.putExtra("discountPrice", (double) details.orderDetails.getOrder().getFeePrice().getDiscountPrice());
        details.startActivity(intent);
    }
}
