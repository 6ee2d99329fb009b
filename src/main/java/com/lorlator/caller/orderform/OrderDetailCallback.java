/*
 * Handles the server reply to the order-detail request on behalf of OrderDetailActivity. The
 * network base class calls success or failure, and each casts the bean to JsonBean and forwards it
 * to handleDetail or handleDetailError. A reply whose code matches the success code fills the
 * activity's order fields and refreshes its views. Any other outcome shows the empty-state view
 * and the server message.
 */
package com.lorlator.caller.orderform;

import android.content.Context;
import android.view.View;

import com.lorlator.caller.base.Constants;
import com.lorlator.caller.bean.OrderDetailsBean;
import com.lorlator.caller.net.JsonBean;
import com.lorlator.caller.util.ToastUtil;
import com.melrolin.bean.Bean;
import com.melrolin.net.StringRequestCallBackImpl;

import java.lang.reflect.Type;

class OrderDetailCallback extends StringRequestCallBackImpl
{
  /**
   * The activity whose views and order fields this callback updates directly.
   */
  final OrderDetailActivity activity;

  OrderDetailCallback(OrderDetailActivity activity, Context context, Type type, boolean showProgressDialog)
  {
    super(context, type, showProgressDialog);
    this.activity = activity;
  }

  public void handleDetail(JsonBean<OrderDetailsBean> jsonBean)
  {
    // The loading view is hidden first on both branches, so it never stays visible after a reply
    // arrives.
    this.activity.loadingView.setVisibility(View.GONE);
    // The code arrives as a string, so the numeric success constant is converted with
    // String.valueOf before comparing.
    if (jsonBean.getCode().equals(String.valueOf(Constants.SUCCEED_CODE)))
    {
      this.activity.orderDetails = jsonBean.getData();
      this.activity.countLayout.setVisibility(View.VISIBLE);
      this.activity.orderInfo = jsonBean.getData().getOrder();
      this.activity.runner = jsonBean.getData().getRunner();
      // updateViews runs only after orderDetails, orderInfo and runner have all been assigned from
      // the same reply.
      this.activity.updateViews();
    }
    else
    {
      // A reply with a non-success code is treated like a failure: the empty-state view is shown
      // and the server's message is shown in a toast.
      this.activity.nullMsgView.setVisibility(View.VISIBLE);
      ToastUtil.show(this.activity.context, jsonBean.getMsg());
    }
  }

  public void handleDetailError(JsonBean<OrderDetailsBean> jsonBean)
  {
    this.activity.loadingView.setVisibility(View.GONE);
    this.activity.nullMsgView.setVisibility(View.VISIBLE);
    ToastUtil.show(this.activity.context, jsonBean.getMsg());
  }

  @Override
  public void failure(Bean bean)
  {
    handleDetailError((JsonBean) bean);
  }

  @Override
  public void success(Bean bean)
  {
    handleDetail((JsonBean) bean);
  }
}
