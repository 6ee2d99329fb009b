/*
 * Click handler that asks its OrderDetailActivity to load that activity's order for editing.
 */
package com.lorlator.caller.orderform;

import android.view.View;

class ModifyOrderClickListener
  implements View.OnClickListener
{
  final OrderDetailActivity activity;

  ModifyOrderClickListener(OrderDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    // orderId is read at click time, so it uses the activity's current value.
    this.activity.loadOrderForEdit(this.activity.orderId);
  }
}
