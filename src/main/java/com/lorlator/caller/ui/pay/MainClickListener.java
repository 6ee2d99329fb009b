/*
 * After a successful wallet payment, opens MainActivity and closes the payment screen. It reaches
 * the activity through the WalletPayCallback that created it.
 */
package com.lorlator.caller.ui.pay;

import android.content.Intent;
import android.view.View;

import com.lorlator.caller.ui.MainActivity;

class MainClickListener implements View.OnClickListener {
  final WalletPayCallback callback;

  MainClickListener(WalletPayCallback callback) {
    this.callback = callback;
  }

  @Override public void onClick(View view) {
    Intent intent = new Intent(callback.activity.context, MainActivity.class);
    callback.activity.startActivity(intent);
    callback.activity.finish();
  }
}
