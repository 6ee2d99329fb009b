package com.lorlator.caller.orderform;

import android.view.View;

class OrderDetailRetryListener
  implements View.OnClickListener
{
  final OrderDetailActivity activity;

  OrderDetailRetryListener(OrderDetailActivity paramOrderDetailActivity)
  {
    this.activity = paramOrderDetailActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    this.activity.loadOrderForEdit(this.activity.orderId);
  }
}
