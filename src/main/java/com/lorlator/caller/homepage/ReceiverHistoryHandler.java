/*
 * Copies a stored receiver address into OrderFormEditActivity when a message with a
 * SendHistoryBean arrives. It fills the contact, mobile, address text and coordinates, and the
 * detail field, then moves focus to the detail field. It runs on the thread of the handler's
 * looper, which lets it touch the views directly.
 */
package com.lorlator.caller.homepage;

import android.os.Handler;
import android.os.Message;

import com.amap.api.maps2d.model.LatLng;
import com.lorlator.caller.bean.SendHistoryBean;

class ReceiverHistoryHandler extends Handler {
    final OrderFormEditActivity activity;

    ReceiverHistoryHandler(OrderFormEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // msg.obj must be a SendHistoryBean; any other object throws ClassCastException.
        SendHistoryBean bean = (SendHistoryBean) msg.obj;
        activity.toContact = bean.getName();
        activity.toMobile = bean.getMobile();
        activity.toAddressText.setText(bean.getShortAddress() + " " + bean.getAddress());
        // The coordinates ride on the address view as a LatLng tag, so the position stays with the
        // text shown.
        activity.toAddressText.setTag(new LatLng(bean.getLatitude(), bean.getLongitude()));
        activity.toDetailEdit.setText(bean.getDetails());
        // The detail field is made focusable and then given focus, so the user can edit the
        // details right away.
        activity.toDetailEdit.setFocusable(true);
        activity.toDetailEdit.setFocusableInTouchMode(true);
        activity.toDetailEdit.requestFocus();
        activity.toDetailEdit.requestFocusFromTouch();
    }
}
