/*
 * After a successful wallet payment, opens the detail screen for the paid order and closes the
 * payment screen.
 */
package com.lorlator.caller.ui.pay;

import android.content.Intent;
import android.view.View;

import com.lorlator.caller.orderform.OrderDetailActivity;
import com.lorlator.caller.ui.order.LaundryOrderDetails;

class OrderDetailClickListener implements View.OnClickListener {
  final WalletPayCallback callback;

  OrderDetailClickListener(WalletPayCallback callback) {
    this.callback = callback;
  }

  @Override public void onClick(View view) {
    Intent intent;
    // The isLaundry flag is read from the intent that launched PaymentActivity. A missing flag
    // counts as false, which selects OrderDetailActivity.
    if (callback.activity.getIntent().getBooleanExtra("isLaundry", false)) {
      intent = new Intent(callback.activity.context, LaundryOrderDetails.class);
    } else {
      intent = new Intent(callback.activity.context,OrderDetailActivity.class);
    }
    // orderNo was set in initViews from the "order_no" extra, and the detail screen receives it
    // under "id".
    intent.putExtra("id",callback.activity.orderNo);
    callback.activity.startActivity(intent);
    callback.activity.finish();
  }
}
