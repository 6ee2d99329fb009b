/*
 * Handles the reply to an order-info request made from OrderDetailActivity. The network base class
 * routes each reply to success or failure. On success with a matching code, the returned order
 * data opens OrderFormEditActivity. A failure shows the server message.
 */
package com.lorlator.caller.orderform;

import android.content.Context;
import android.content.Intent;

import com.lorlator.caller.base.Constants;
import com.lorlator.caller.bean.OrderInfoBean;
import com.lorlator.caller.homepage.OrderFormEditActivity;
import com.lorlator.caller.net.JsonBean;
import com.lorlator.caller.util.ToastUtil;
import com.melrolin.bean.Bean;
import com.melrolin.net.StringRequestCallBackImpl;

import java.lang.reflect.Type;

class OrderInfoCallback extends StringRequestCallBackImpl
{
  final OrderDetailActivity activity;

  OrderInfoCallback(OrderDetailActivity activity, Context context, Type type, boolean showProgressDialog)
  {
    super(context, type, showProgressDialog);
    this.activity = activity;
  }

  public void handleOrderInfoError(JsonBean<OrderInfoBean> jsonBean)
  {
    ToastUtil.show(this.activity.context, jsonBean.getMsg());
  }

  public void openOrderEditor(JsonBean<OrderInfoBean> jsonBean)
  {
    // A successful reply whose code does not match is ignored silently: no editor opens and no
    // message appears.
    if (jsonBean.getCode().equals(String.valueOf(Constants.SUCCEED_CODE)))
    {
      Intent intent = new Intent(this.activity.context, OrderFormEditActivity.class);
      // The editor reads the order back from the "orderinfo" extra, so the key must match on both
      // sides.
      intent.putExtra("orderinfo", jsonBean.getData());
      this.activity.startActivity(intent);
    }
  }

  @Override
  public void failure(Bean bean)
  {
    handleOrderInfoError((JsonBean) bean);
  }

  @Override
  public void success(Bean bean)
  {
    openOrderEditor((JsonBean) bean);
  }
}
