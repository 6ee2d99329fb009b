/*
 * Shows the wallet balance on PaymentActivity, or a toast with the server message when the request
 * fails. PaymentActivity.loadBalance creates this callback, and the base class routes the parsed
 * reply to success or failure. Both paths cast the bean to JsonBean<MyWalletInfoBean>, which
 * relies on the Type passed in coming from BalanceTypeReference. The only shared state is the
 * activity's balanceView and context.
 */
package com.lorlator.caller.ui.pay;

import android.content.Context;

import com.lorlator.caller.base.CallerActivity;
import com.lorlator.caller.base.Constants;
import com.lorlator.caller.bean.MyWalletInfoBean;
import com.lorlator.caller.net.JsonBean;
import com.lorlator.caller.util.ToastUtil;
import com.melrolin.bean.Bean;
import com.melrolin.net.StringRequestCallBackImpl;

import java.lang.reflect.Type;

class BalanceCallback extends StringRequestCallBackImpl {
  final PaymentActivity activity;

  BalanceCallback(PaymentActivity activity, Context context, Type type, boolean showProgressDialog) {
    super(context, type, showProgressDialog);
    this.activity = activity;
  }

  public void onBalanceLoaded(JsonBean<MyWalletInfoBean> jsonBean) {
    // The code comes back as a string, so SUCCEED_CODE is turned into a string before comparing.
    // On any other code the balance text is left unchanged. For example, available 1250 becomes
    // 12.5 before moneyFormat formats it.
    if (jsonBean.getCode().equals(String.valueOf(Constants.SUCCEED_CODE))) {
      activity.balanceView.setText(CallerActivity.moneyFormat.format(jsonBean.getData().getAvailable() / 100.0f));
    }
  }

  public void onBalanceFailed(JsonBean<MyWalletInfoBean> jsonBean) {
    ToastUtil.show(activity.context, jsonBean.getMsg());
  }

  @Override
  public void failure(Bean bean) {
    onBalanceFailed((JsonBean<MyWalletInfoBean>) bean);
  }

  @Override
  public void success(Bean bean) {
    onBalanceLoaded((JsonBean<MyWalletInfoBean>) bean);
  }
}
