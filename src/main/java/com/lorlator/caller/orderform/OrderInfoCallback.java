package com.lorlator.caller.orderform;

import android.content.Context;
import android.content.Intent;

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

  OrderInfoCallback(OrderDetailActivity paramOrderDetailActivity, Context paramContext, Type paramType, boolean paramBoolean)
  {
    super(paramContext, paramType, paramBoolean);
    this.activity = paramOrderDetailActivity;
  }

  public void handleOrderInfoError(JsonBean<OrderInfoBean> paramJsonBean)
  {
    ToastUtil.show(this.activity.context, paramJsonBean.getMsg());
  }

  public void openOrderEditor(JsonBean<OrderInfoBean> paramJsonBean)
  {
    if (paramJsonBean.getCode().equals(String.valueOf(200)))
    {
      Intent localIntent = new Intent(this.activity.context, OrderFormEditActivity.class);
      localIntent.putExtra("orderinfo", paramJsonBean.getData());
      this.activity.startActivity(localIntent);
    }
  }

  @Override
  public void failure(Bean paramBean)
  {
    handleOrderInfoError((JsonBean) paramBean);
  }

  @Override
  public void success(Bean paramBean)
  {
    openOrderEditor((JsonBean) paramBean);
  }
}
