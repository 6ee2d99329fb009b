/*
 * Holds the full generic type JsonBean<MyWalletInfoBean> in a TypeReference subclass, so
 * loadBalance can hand getType() to BalanceCallback for parsing.
 */
package com.lorlator.caller.ui.pay;

import com.alibaba.fastjson.TypeReference;
import com.lorlator.caller.bean.MyWalletInfoBean;
import com.lorlator.caller.net.JsonBean;

class BalanceTypeReference extends TypeReference<JsonBean<MyWalletInfoBean>> {
  final PaymentActivity activity;

  BalanceTypeReference(PaymentActivity activity) {
    this.activity = activity;
  }
}
