/*
 * Handles the response to the order-for-edit request sent by EditOrderClickListener. The base
 * class parses the body into the type given to the constructor and then calls success or failure.
 * Those forward to the typed handlers, which read the clicked row's item and context through the
 * listener.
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

class EditOrderCallback extends StringRequestCallBackImpl{

    final EditOrderClickListener listener;

    EditOrderCallback(EditOrderClickListener listener,Context context,Type type, boolean showProgressDialog) {
        super(context,type, showProgressDialog);
        this.listener = listener;
    }

    /**
     * Only a code string equal to SUCCEED_CODE opens an editor; any other code in a success
     * response does nothing and shows no toast.
     */
    public void handleSuccess(JsonBean<OrderInfoBean> returnData){
        if (returnData.getCode().equals(String.valueOf(Constants.SUCCEED_CODE))) {
            //  加载成功，跳转
            Intent intent;
            // Goods type 7 opens the laundry editor; every other type opens the general order form
            // editor.
            if (listener.item.getGoodsType() == 7) {
                intent = new Intent(listener.adapter.context, LaundryOrderEditDetails.class);
            } else {
                intent = new Intent(listener.adapter.context, OrderFormEditActivity.class);
            }
            intent.putExtra("orderinfo", returnData.getData());
            // The adapter's context is the application context, not an activity, so Android
            // requires a new task to start an activity from it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            listener.adapter.context.startActivity(intent);
        }
    }

    public void handleFailure(JsonBean<OrderInfoBean> returnData){
        ToastUtil.show(listener.adapter.context, returnData.getMsg());
    }

    @Override
    public void failure(Bean returnData){
        // The cast holds because the constructor was given the JsonBean<OrderInfoBean> type for
        // parsing.
        handleFailure((JsonBean<OrderInfoBean>)returnData);
    }

    @Override
    public void success(Bean returnData){
        handleSuccess((JsonBean<OrderInfoBean>)returnData);
    }
}
