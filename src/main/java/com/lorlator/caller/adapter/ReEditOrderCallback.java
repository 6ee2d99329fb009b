/*
 * Handles the response to the republish request sent by ReEditOrderClickListener. The base class
 * parses the body and calls success or failure, which forward to the typed handlers. Laundry
 * orders and general orders take different routes to their editors.
 */
package com.lorlator.caller.adapter;

import android.content.Context;
import android.content.Intent;

import com.lorlator.caller.base.Constants;
import com.lorlator.caller.bean.OrderInfoBean;
import com.lorlator.caller.homepage.OrderFormEditActivity;
import com.lorlator.caller.net.JsonBean;
import com.lorlator.caller.ui.order.LaundryOrderEditDetails;
import com.lorlator.caller.util.ToastUtil;
import com.melrolin.bean.Bean;
import com.melrolin.net.StringRequestCallBackImpl;

import java.lang.reflect.Type;

class ReEditOrderCallback extends StringRequestCallBackImpl{

    final ReEditOrderClickListener listener;

    ReEditOrderCallback(ReEditOrderClickListener listener,Context context,Type type,boolean showProgressDialog) {
        super(context,type,showProgressDialog);
        this.listener = listener;
    }

    public void handleSuccess(JsonBean<OrderInfoBean> returnData){
        // A code other than SUCCEED_CODE leaves the screen unchanged.
        if (returnData.getCode().equals(String.valueOf(Constants.SUCCEED_CODE))) {
            //  加载成功，跳转
            Intent intent = null;
            if (listener.item.getGoodsType() == 7) {
                // For laundry orders, no intent is built here; the order number goes to
                // LaundryOrderEditDetails.getOrder. intent stays null, so the block below is
                // skipped.
                LaundryOrderEditDetails.getOrder(listener.adapter.context, returnData.getData().getOrderNo());
            } else {
                intent = new Intent(listener.adapter.context, OrderFormEditActivity.class);
            }
            // Only the general order branch reaches this point with an intent; the new task flag
            // is needed because the context is not an activity.
            if (intent != null) {
                intent.putExtra("orderinfo", returnData.getData());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                listener.adapter.context.startActivity(intent);
            }
        }
    }

    public void handleFailure(JsonBean<OrderInfoBean> returnData) {
        ToastUtil.show(listener.adapter.context, returnData.getMsg());
    }

    @Override
    public void failure(Bean returnData){
        handleFailure((JsonBean<OrderInfoBean>)returnData);
    }

    @Override
    public void success(Bean returnData){
        handleSuccess((JsonBean<OrderInfoBean>)returnData);
    }
}
