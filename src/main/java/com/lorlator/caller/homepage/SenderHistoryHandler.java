/*
 * Copies a stored sender address into OrderFormEditActivity when a message with a SendHistoryBean
 * arrives. It fills the sender contact, mobile, address text and coordinates, and the detail
 * field, then moves focus there. It mirrors ReceiverHistoryHandler but writes the "from" fields.
 */
package com.lorlator.caller.homepage;

import android.os.Handler;
import android.os.Message;

import com.amap.api.maps2d.model.LatLng;
import com.lorlator.caller.bean.SendHistoryBean;

class SenderHistoryHandler extends Handler {
    final OrderFormEditActivity activity;

    SenderHistoryHandler(OrderFormEditActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // msg.obj must be a SendHistoryBean; any other object throws ClassCastException.
        SendHistoryBean bean = (SendHistoryBean) msg.obj;
        activity.fromContact = bean.getName();
        activity.fromMobile = bean.getMobile();
        activity.fromAddressText.setText(bean.getShortAddress() + " " + bean.getAddress());
        // The address view carries the coordinates as a LatLng tag, next to the text shown.
        activity.fromAddressText.setTag(new LatLng(bean.getLatitude(), bean.getLongitude()));
        activity.fromDetailEdit.setText(bean.getDetails());
        // The detail field is made focusable before focus is requested, so the user lands in it to
        // edit.
        activity.fromDetailEdit.setFocusable(true);
        activity.fromDetailEdit.setFocusableInTouchMode(true);
        activity.fromDetailEdit.requestFocus();
        activity.fromDetailEdit.requestFocusFromTouch();
    }
}
