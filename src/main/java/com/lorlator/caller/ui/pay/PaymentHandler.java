/*
 * Calls createPayment for each message, using String.valueOf(msg.obj) as the channel and the
 * activity's current orderNo.
 */
package com.lorlator.caller.ui.pay;

import android.os.Handler;
import android.os.Message;

class PaymentHandler extends Handler {
  final PaymentActivity activity;

  PaymentHandler(PaymentActivity activity) {
    this.activity = activity;
  }

  @Override public void handleMessage(Message msg) {
    super.handleMessage(msg);
    activity.createPayment(String.valueOf(msg.obj), activity.orderNo);
  }
}
