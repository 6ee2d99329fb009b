/*
 * Applies a sender address, passed as a SendHistoryBean in msg.obj, to the pick-up side of the
 * edit screen. It sets the contact name and mobile, the display address, a LatLng tag on the
 * address view, and the order's from address and details, then requests a fresh service price.
 */
package com.lorlator.caller.ui.order;

import android.os.Handler;
import android.os.Message;

import com.amap.api.maps2d.model.LatLng;
import com.lorlator.caller.bean.SendHistoryBean;

class SendAddressHandler extends Handler {
    final LaundryOrderEditDetails details;

    SendAddressHandler(LaundryOrderEditDetails details) {
        this.details = details;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // msg.obj must be a SendHistoryBean: any other type fails this cast, and null fails at the
        // first getter.
        SendHistoryBean tempSendBean = (SendHistoryBean) msg.obj;
        details.pickUpContactName.setText(tempSendBean.getName());
        details.pickUpContactMobile.setText(tempSendBean.getMobile());
        details.pickUpAddrText.setText(tempSendBean.showAddress());

        LatLng latLng = new LatLng(tempSendBean.getLatitude(), tempSendBean.getLongitude());
        details.pickUpAddrText.setTag(latLng);

        // Saved as "short address" with one space, which OrderDetailsForEditCallback splits back apart.
        details.orderInfo.getFrom().setAddress(tempSendBean.getShortAddress() + " " + tempSendBean.getAddress());
        details.orderInfo.getFrom().setDetails(tempSendBean.getDetails());

        details.requestServiceMoney();

    }
}
