/*
 * Handles the server reply for an order that is about to be edited. On the success code it copies
 * the order's goods type, distance and both endpoints into extras and opens
 * LaundryOrderEditDetails; on any other code it toasts the server message. The success and failure
 * overrides cast the generic Bean to JsonBean and pass it to the matching handler, and the failure
 * handler does nothing. Two contexts are kept: the one given to the base request class, and
 * targetContext, which shows the toast and starts the screen.
 */
package com.lorlator.caller.ui.order;

import android.content.Context;
import android.content.Intent;

import com.lorlator.caller.base.Constants;
import com.lorlator.caller.bean.OrderDetailsBean;
import com.lorlator.caller.bean.SendHistoryBean;
import com.lorlator.caller.net.JsonBean;
import com.lorlator.caller.util.ToastUtil;
import com.melrolin.bean.Bean;
import com.melrolin.net.StringRequestCallBackImpl;

import java.lang.reflect.Type;

final class OrderDetailsForEditCallback extends StringRequestCallBackImpl {
    /**
     * Context that shows the toast and starts the edit screen; it can be a different context from
     * the one given to the base class.
     */
    final Context targetContext;

    OrderDetailsForEditCallback(Context context, Type resultTypeReference, boolean showProgressDialog, Context targetContext) {

        super(context, resultTypeReference, showProgressDialog);
        this.targetContext = targetContext;
    }

    public void handleOrderDetailsSuccess(JsonBean<OrderDetailsBean> response) {
        // Codes are compared as strings, so the server code must equal the text form of
        // SUCCEED_CODE exactly, and a null code throws here.
        if (response.getCode().equals(String.valueOf(Constants.SUCCEED_CODE))) {
            Intent intent = new Intent(targetContext, LaundryOrderEditDetails.class);
            intent.putExtra("tag", String.valueOf(response.getData().getOrder().getGoods().getGoodsType()));
            intent.putExtra("tagName", String.valueOf(response.getData().getOrder().getGoods().getGoodsTypeText()));
            intent.putExtra("rate", "-2");
            intent.putExtra("distance", String.valueOf(response.getData().getOrder().getDistance()));
            SendHistoryBean sendHistoryBean = new SendHistoryBean();
            // Splits the stored address on single spaces. The first piece becomes the short
            // address and only the second becomes the address, so for "A B C" the piece "C" is
            // dropped; with no space the address stays unset.
            String[] from = response.getData().getOrder().getFrom().getAddress().split(" ");
            sendHistoryBean.setShortAddress(from[0]);
            if (from.length > 1) {
                sendHistoryBean.setAddress(from[1]);
            }
            sendHistoryBean.setDetails(response.getData().getOrder().getFrom().getDetails());
            sendHistoryBean.setLatitude(response.getData().getOrder().getFrom().getPoint().getLat());
            sendHistoryBean.setLongitude(response.getData().getOrder().getFrom().getPoint().getLon());
            sendHistoryBean.setName(response.getData().getOrder().getFrom().getContact());
            sendHistoryBean.setMobile(response.getData().getOrder().getFrom().getMobile());
            intent.putExtra("sendInfo", sendHistoryBean);

            SendHistoryBean receiveHistoryBean = new SendHistoryBean();
            // Uses the same split rule as the sender address above, so only the first two pieces
            // of the receiver address are kept.
            String[] to = response.getData().getOrder().getTo().getAddress().split(" ");
            receiveHistoryBean.setShortAddress(to[0]);
            if (to.length > 1) {
                receiveHistoryBean.setAddress(to[1]);
            }
            receiveHistoryBean.setDetails(response.getData().getOrder().getTo().getDetails());
            receiveHistoryBean.setLatitude(response.getData().getOrder().getTo().getPoint().getLat());
            receiveHistoryBean.setLongitude(response.getData().getOrder().getTo().getPoint().getLon());
            receiveHistoryBean.setName(response.getData().getOrder().getTo().getContact());
            receiveHistoryBean.setMobile(response.getData().getOrder().getTo().getMobile());
            intent.putExtra("receiveInfo", receiveHistoryBean);

            // Non-200 codes skip navigation and only toast the server message.
            // The context may be the application's (a list row), so the screen needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            targetContext.startActivity(intent);
        } else {
            ToastUtil.show(targetContext, response.getMsg());
        }
    }

    public void handleOrderDetailsFailure(JsonBean<OrderDetailsBean> response) {
    }

    @Override
    public void failure(Bean bean) {
        handleOrderDetailsFailure((JsonBean) bean);
    }

    @Override
    public void success(Bean bean) {
        handleOrderDetailsSuccess((JsonBean) bean);
    }
}
