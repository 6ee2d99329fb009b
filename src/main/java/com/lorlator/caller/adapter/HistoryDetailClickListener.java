/*
 * Opens the detail screen for a tapped history row. It picks the laundry or general detail
 * activity by goods type and passes the order number and status as extras.
 */
package com.lorlator.caller.adapter;

import android.content.Intent;
import android.view.View;

import com.lorlator.caller.bean.OrderListItemBean;
import com.lorlator.caller.orderform.OrderDetailActivity;
import com.lorlator.caller.ui.order.LaundryOrderDetails;

class HistoryDetailClickListener implements View.OnClickListener {

    final HistoryRecordAdapter adapter;
    final OrderListItemBean item;


    HistoryDetailClickListener(HistoryRecordAdapter adapter, OrderListItemBean item) {
        this.adapter = adapter;
        this.item = item;
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        // Goods type 7 marks laundry orders. Both branches send the same "id" and "status" extras,
        // so only the target activity differs.
        if (item.getGoodsType() == 7) {
            intent = new Intent(adapter.context, LaundryOrderDetails.class);
            intent.putExtra("id", item.getOrderNo());
            intent.putExtra("status", item.getStatus());


        } else {
            intent = new Intent(adapter.context, OrderDetailActivity.class);
            intent.putExtra("id", item.getOrderNo());
            intent.putExtra("status", item.getStatus());
        }

        adapter.context.startActivity(intent);
    }
}
