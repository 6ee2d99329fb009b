/*
 * Opens the detail screen for a tapped row in the waiting list. It picks the laundry or general
 * activity by goods type.
 */
package com.lorlator.caller.adapter;

import android.content.Intent;
import android.view.View;

import com.lorlator.caller.bean.OrderListItemBean;
import com.lorlator.caller.orderform.OrderDetailActivity;
import com.lorlator.caller.ui.order.LaundryOrderDetails;

class WaitingDetailClickListener implements View.OnClickListener {

    final WaitingTakeAdapter adapter;
    final OrderListItemBean item;

    WaitingDetailClickListener(WaitingTakeAdapter adapter, OrderListItemBean item) {
        this.adapter = adapter;
        this.item = item;
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        if (item.getGoodsType() == 7) {

            // Goods type 7 is a laundry order; both branches send the same "id" and "status"
            // extras.
            intent = new Intent(adapter.context, LaundryOrderDetails.class);
            intent.putExtra("id", item.getOrderNo());
            intent.putExtra("status", item.getStatus());

        } else {

            intent = new Intent(adapter.context, OrderDetailActivity.class);
            intent.putExtra("id", item.getOrderNo());
            intent.putExtra("status", item.getStatus());
        }
        // Starts through the hosting activity with request code 2, so the detail screen's result
        // returns to that activity.
        adapter.activity.startActivityForResult(intent, 2);
    }
}
