/*
 * Handles the service-price reply for the edit screen. On the success code it stores the bean on
 * LaundryOrderEditDetails and shows the distance and the delivery fee. Any other code on the
 * success path leaves the screen unchanged, while the failure path toasts the server message.
 */
package com.lorlator.caller.ui.order;

import android.content.Context;

import com.lorlator.caller.base.Constants;
import com.lorlator.caller.bean.ServiceMoneyBean;
import com.lorlator.caller.net.JsonBean;
import com.lorlator.caller.util.ToastUtil;
import com.melrolin.bean.Bean;
import com.melrolin.net.StringRequestCallBackImpl;

import java.lang.reflect.Type;
import java.text.DecimalFormat;

class ServiceMoneyCallback extends StringRequestCallBackImpl {
    final LaundryOrderEditDetails details;

    ServiceMoneyCallback(LaundryOrderEditDetails details, Context context, Type resultTypeReference, boolean showProgressDialog) {
        super(context, resultTypeReference, showProgressDialog);
        this.details = details;
    }

    public void handleServiceMoneySuccess(JsonBean<ServiceMoneyBean> response) {
        if (response.getCode().equals(String.valueOf(Constants.SUCCEED_CODE))) {
            details.serviceMoney = response.getData();
            DecimalFormat df = new DecimalFormat("0.00");
            // The distance always shows two decimals; for example, 3.456 becomes "3.46km".
            details.distanceText.setText(df.format(response.getData().getDistance()) + "km");
            // The price is divided by 100 as a double with no fixed decimals, so 1250 shows as
            // "12.5" and 1200 shows as "12.0".
            details.deliveryMoneyText.setText(String.valueOf((double)response.getData().getPrice()/100));
        }
    }

    public void handleServiceMoneyFailure(JsonBean<ServiceMoneyBean> response) {
        ToastUtil.show(details.context, response.getMsg());
    }

    @Override
    public void failure(Bean bean) {
        handleServiceMoneyFailure((JsonBean) bean);
    }

    @Override
    public void success(Bean bean) {
        handleServiceMoneySuccess((JsonBean) bean);
    }
}
