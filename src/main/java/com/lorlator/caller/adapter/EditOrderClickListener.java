/*
 * Handles a click on a row's relaunch button by requesting the full order for editing. It passes
 * the clicked item and adapter on to EditOrderCallback, which opens the editor when the request
 * succeeds.
 */
package com.lorlator.caller.adapter;

import android.view.View;

import com.lorlator.caller.bean.OrderListItemBean;
import com.melrolin.net.HttpUtil;

class EditOrderClickListener implements View.OnClickListener {

    final WaitingTakeAdapter adapter;
    final OrderListItemBean item;

    EditOrderClickListener(WaitingTakeAdapter adapter, OrderListItemBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        String url = "https://api.courier.example/book/order/forEdit/" + item.getOrderNo();
        HttpUtil httpUtil = new HttpUtil(adapter.context, null);
        // The callback receives the hosting activity as its context, the parameterized response
        // type, and true to show a progress dialog.
        httpUtil.get(url, new EditOrderCallback(this, adapter.activity, new EditOrderTypeReference(this).getType(), true));
    }
}
