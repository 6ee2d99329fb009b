package com.lorlator.caller.orderform;

import android.content.Context;

import com.lorlator.caller.bean.OrderDetailsBean;
import com.lorlator.caller.net.JsonBean;
import com.lorlator.caller.util.ToastUtil;
import com.melrolin.bean.Bean;
import com.melrolin.net.StringRequestCallBackImpl;

import java.lang.reflect.Type;

class OrderDetailCallback extends StringRequestCallBackImpl
{
  final OrderDetailActivity activity;

  OrderDetailCallback(OrderDetailActivity paramOrderDetailActivity, Context paramContext, Type paramType, boolean paramBoolean)
  {
    super(paramContext, paramType, paramBoolean);
    this.activity = paramOrderDetailActivity;
  }

  public void handleDetail(JsonBean<OrderDetailsBean> paramJsonBean)
  {
    this.activity.loadingView.setVisibility(8);
    if (paramJsonBean.getCode().equals(String.valueOf(200)))
    {
      this.activity.orderDetails = paramJsonBean.getData();
      this.activity.countLayout.setVisibility(0);
      this.activity.orderInfo = paramJsonBean.getData().getOrder();
      this.activity.runner = paramJsonBean.getData().getRunner();
      this.activity.updateViews();
    }
    else
    {
      this.activity.nullMsgView.setVisibility(0);
      ToastUtil.show(this.activity.context, paramJsonBean.getMsg());
    }
  }

  public void handleDetailError(JsonBean<OrderDetailsBean> paramJsonBean)
  {
    this.activity.loadingView.setVisibility(8);
    this.activity.nullMsgView.setVisibility(0);
    ToastUtil.show(this.activity.context, paramJsonBean.getMsg());
  }

  @Override
  public void failure(Bean paramBean)
  {
    handleDetailError((JsonBean) paramBean);
  }

  @Override
  public void success(Bean paramBean)
  {
    handleDetail((JsonBean) paramBean);
  }
}
