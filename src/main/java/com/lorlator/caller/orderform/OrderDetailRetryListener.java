package com.lorlator.caller.orderform;

import android.view.View;

class OrderDetailRetryListener
  implements View.OnClickListener
{
  final OrderDetailActivity activity;

  OrderDetailRetryListener(OrderDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.loadOrderForEdit(this.activity.orderId);
  }
}
