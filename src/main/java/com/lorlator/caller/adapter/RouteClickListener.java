/*
 * Opens the route screen for an order in delivery. It passes the pickup and drop-off coordinates,
 * the delivery id and the order number.
 */
package com.lorlator.caller.adapter;

import android.view.View;

import com.amap.api.maps2d.model.LatLng;
import com.lorlator.caller.bean.OrderListItemBean;
import com.lorlator.caller.homepage.RouteActivity;

class RouteClickListener implements View.OnClickListener {

    final WaitingTakeAdapter adapter;
    final OrderListItemBean item;

    RouteClickListener(WaitingTakeAdapter adapter, OrderListItemBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The adapter attaches this listener only when both points exist and the delivery id is
        // not empty. The last argument is 0 for status 2 and 1 for any other status.
        RouteActivity.start(adapter.context,
                null,
                new LatLng(item.getFrom().getPoint().getLat(), item.getFrom().getPoint().getLon()),
                new LatLng(item.getTo().getPoint().getLat(), item.getTo().getPoint().getLon()),
                item.getDeliveryId(),
                item.getOrderNo(),
                item.getStatus() == 2 ? 0 : 1);
    }
}
