/*
 * Handles a click on a row's republish button by fetching the order for editing. It then hands the
 * response to ReEditOrderCallback, with the hosting activity as context and a progress dialog.
 */
package com.lorlator.caller.adapter;

import android.view.View;

import com.lorlator.caller.bean.OrderListItemBean;
import com.melrolin.net.HttpUtil;

class ReEditOrderClickListener implements View.OnClickListener {

    final WaitingTakeAdapter adapter;
    final OrderListItemBean item;

    ReEditOrderClickListener(WaitingTakeAdapter adapter, OrderListItemBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Uses the same endpoint as EditOrderClickListener; only the callback's handling differs.
        String url = "https://api.courier.example/book/order/forEdit/" + item.getOrderNo();
        HttpUtil httpUtil = new HttpUtil(adapter.context, null);
        httpUtil.get(url, new ReEditOrderCallback(this, adapter.activity, new ReEditOrderTypeReference(this).getType(), true));
    }
}
