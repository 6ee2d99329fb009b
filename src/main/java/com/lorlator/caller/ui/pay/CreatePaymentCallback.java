/*
 * Handles the reply to the payment-creation request sent by PaymentActivity.createPayment. It
 * always ends the progress indicator first. On a success code it either goes on to the wallet
 * payment call or starts a separate payment screen for a result. Any other code, and any transport
 * failure, goes to the activity's or base class's error handling. payType must be the same channel
 * string that was sent with the request.
 */
package com.lorlator.caller.ui.pay;

import android.content.ComponentName;
import android.content.Intent;

import com.loopj.android.http.FastJsonHttpResponceHandler;
import com.lorlator.caller.base.Constants;
import com.lorlator.caller.bean.WalletPayResultBean;

import org.apache.http.Header;

class CreatePaymentCallback extends FastJsonHttpResponceHandler<WalletPayResultBean> {
  final PaymentActivity activity;
  final String payType;

  CreatePaymentCallback(PaymentActivity activity, Class clazz, String payType) {
    super(clazz);
    this.activity = activity;
    this.payType = payType;
  }

  @Override
  public void onSuccess(int code, Header[] headers, WalletPayResultBean walletPayResultBean) {
    // createPayment showed the progress indicator, so every path here has to clear it.
    activity.dismissProgress();
    if (Constants.SUCCEED_CODE == walletPayResultBean.getCode()) {
      // Only "lorlatorWallet" continues with a second server call; every other channel hands the
      // returned message to another screen.
      if (payType.equals("lorlatorWallet")) {
        activity.payWithWallet(walletPayResultBean.getData());
      } else {
        Intent intent = new Intent();
        String packageName = activity.getPackageName();
        // The target class name is built from the app's own package name, so it resolves inside
        // this app whatever the package is.
        ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
        intent.setComponent(componentName);
        // The server's msg field, not its data, is what the payment screen receives as the charge.
        intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", walletPayResultBean.getMsg());
        // Request code 1 is how PaymentActivity.onActivityResult recognises the reply from this
        // screen.
        activity.startActivityForResult(intent, 1);
      }
    } else {
      activity.handleBaseBean(walletPayResultBean);
    }
  }

  @Override
  public void onFailure(int statusCode, Header[] headers, String msg, Throwable error) {
    activity.dismissProgress();
    super.onFailure(statusCode, headers, msg, error);
  }
}
