/*
 * Positive-button action for the dialog built in PaymentActivity.showPayResult. Only a "success"
 * result moves on to the order detail screen and closes the payment screen.
 */
package com.lorlator.caller.ui.pay;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.lorlator.caller.orderform.OrderDetailActivity;
import com.lorlator.caller.ui.order.LaundryOrderDetails;

class PayResultClickListener implements View.OnClickListener {
  final PaymentActivity activity;
  final String payResult;

  PayResultClickListener(PaymentActivity activity, String payResult) {
    this.activity = activity;
    this.payResult = payResult;
  }

  @Override public void onClick(View view) {
    // TextUtils.equals accepts null, so a null result simply does nothing. Any result other than
    // "success" also leaves the user on the payment screen.
    if (TextUtils.equals(payResult, "success")) {
      // A laundry order has its own detail screen, as after a wallet payment.
      Intent intent = new Intent(activity.context, activity.getIntent().getBooleanExtra("isLaundry", false)
              ? LaundryOrderDetails.class : OrderDetailActivity.class);
      intent.putExtra("id", activity.orderNo);
      activity.startActivity(intent);
      activity.finish();
    }
  }
}
