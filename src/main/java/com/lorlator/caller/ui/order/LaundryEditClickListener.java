/*
 * Starts loading an order for editing: on click it passes the activity's context and the order
 * number to LaundryOrderEditDetails.getOrder. The order number comes from the bean given at
 * construction, not from details.
 */
package com.lorlator.caller.ui.order;

import android.view.View;

import com.lorlator.caller.bean.OrderDetailsBean;

class LaundryEditClickListener implements View.OnClickListener {
    final LaundryOrderDetails details;
    final OrderDetailsBean bean;

    LaundryEditClickListener(LaundryOrderDetails details, OrderDetailsBean bean) {
        this.details = details;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        LaundryOrderEditDetails.getOrder(details.context, bean.getOrder().getOrderNo());
    }
}
