/*
 * Handles the response for a LaundryOrderDetails screen. On success with the success code, it
 * stores the order and its runner on the activity and then has it fill its views. Any other code,
 * or a failed request, shows the server message as a toast.
 */
package com.lorlator.caller.ui.order;

import android.content.Context;

import com.lorlator.caller.base.Constants;
import com.lorlator.caller.bean.OrderDetailsBean;
import com.lorlator.caller.net.JsonBean;
import com.lorlator.caller.util.ToastUtil;
import com.melrolin.bean.Bean;
import com.melrolin.net.StringRequestCallBackImpl;

import java.lang.reflect.Type;

class OrderDetailsCallback extends StringRequestCallBackImpl {
    final LaundryOrderDetails details;

    OrderDetailsCallback(LaundryOrderDetails details, Context context, Type type, boolean showProgressDialog) {
        super(context, type, showProgressDialog);
        this.details = details;
    }

    public void onDetailsLoaded(JsonBean<OrderDetailsBean> data) {
        // The response code is a string, so the numeric success code is turned into text before
        // comparing.
        if (data.getCode().equals(String.valueOf(Constants.SUCCEED_CODE))) {
            details.orderDetails = data.getData();
            details.runner = data.getData().getRunner();
            // orderDetails and runner are stored before fillOrderDetails runs, so that method can
            // read them.
            details.fillOrderDetails(data.getData());
        }
        else {
            ToastUtil.show(details.context, data.getMsg());
        }
    }

    public void onDetailsFailed(JsonBean<OrderDetailsBean> jsonBean) {
        ToastUtil.show(details.context, jsonBean.getMsg());
    }

    @Override
    public void failure(Bean bean) {
        // Both overrides cast the base Bean to JsonBean without checking its type.
        onDetailsFailed((JsonBean) bean);
    }

    @Override
    public void success(Bean bean) {
        onDetailsLoaded((JsonBean) bean);
    }
}
