/*
 * Handles the reply to payWithWallet. It clears the progress indicator on every path. On success
 * it offers a dialog to continue ordering or view the order; otherwise it passes the bean to the
 * activity's or base class's error handling.
 */
package com.lorlator.caller.ui.pay;

import com.loopj.android.http.FastJsonHttpResponceHandler;
import com.lorlator.caller.base.Constants;
import com.lorlator.caller.bean.BaseBean;
import com.lorlator.caller.widget.AlertDialogBuilder;

import org.apache.http.Header;

class WalletPayCallback extends FastJsonHttpResponceHandler<BaseBean> {
  final PaymentActivity activity;

  WalletPayCallback(PaymentActivity activity, Class clazz) {
    super(clazz);
    this.activity = activity;
  }

  @Override public void onSuccess(int code, Header[] headers, BaseBean baseBean) {
    activity.dismissProgress();
    if (Constants.SUCCEED_CODE == baseBean.getCode()) {
      AlertDialogBuilder builder = new AlertDialogBuilder(activity.context);
      // The dialog cannot be cancelled, so the user must pick either MainClickListener or
      // OrderDetailClickListener, and both close the payment screen.
      builder.setMessage("钱包支付成功").setPositiveButton("继续下单", new MainClickListener(this))
              .setNegativeButton("查看订单", new OrderDetailClickListener(this))
              .setCancelable(false).show();
    } else {
      activity.handleBaseBean(baseBean);
    }
  }

  @Override public void onFailure(int statusCode, Header[] headers, String msg, Throwable error) {
    activity.dismissProgress();
    super.onFailure(statusCode, headers, msg, error);
  }
}
