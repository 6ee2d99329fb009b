/*
 * Applies a receiver address to the edit screen. The address arrives as a SendHistoryBean in
 * msg.obj. The handler fills the delivery contact fields and the address text, tags the address
 * view with its coordinates, writes the address back into the order and asks for a new service
 * price.
 */
package com.lorlator.caller.ui.order;

import android.os.Handler;
import android.os.Message;

import com.amap.api.maps2d.model.LatLng;
import com.lorlator.caller.bean.SendHistoryBean;

class ReceiveAddressHandler extends Handler {
    final LaundryOrderEditDetails details;

    ReceiveAddressHandler(LaundryOrderEditDetails details) {
        this.details = details;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // msg.obj must be a SendHistoryBean: any other type fails this cast, and null fails at the
        // first getter.
        SendHistoryBean tempReceiveBean = (SendHistoryBean) msg.obj;
        details.deliveryContactName.setText(tempReceiveBean.getName());
        details.deliveryContactMobile.setText(tempReceiveBean.getMobile());
        details.deliveryAddrText.setText(tempReceiveBean.showAddress());

        LatLng latLng = new LatLng(tempReceiveBean.getLatitude(), tempReceiveBean.getLongitude());
        details.deliveryAddrText.setTag(latLng);

        // Saved as "short address" with one space, which OrderDetailsForEditCallback splits back apart.
        details.orderInfo.getTo().setAddress(tempReceiveBean.getShortAddress() + " " + tempReceiveBean.getAddress());
        details.orderInfo.getTo().setDetails(tempReceiveBean.getDetails());

        // The price is requested again because the delivery endpoint changed; ServiceMoneyCallback
        // then refreshes the distance and the fee.
        details.requestServiceMoney();
    }
}
