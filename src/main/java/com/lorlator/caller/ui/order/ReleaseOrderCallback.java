/*
 * Handles the reply to publishing an edited order. On the success code it shows a dialog whose
 * only button leads to payment through ReleasePayClickListener; on any other code it toasts the
 * server message. On the failure path, a code matching SESSION_FAILURE_CODE opens LoginActivity.
 * Each override casts the generic Bean to JsonBean and passes it to its handler.
 */
package com.lorlator.caller.ui.order;

import android.content.Context;
import android.content.Intent;

import com.lorlator.caller.base.Constants;
import com.lorlator.caller.bean.ReleaseResultBean;
import com.lorlator.caller.net.JsonBean;
import com.lorlator.caller.ui.login.LoginActivity;
import com.lorlator.caller.util.ToastUtil;
import com.lorlator.caller.widget.CustomDialogBuilder;
import com.melrolin.bean.Bean;
import com.melrolin.net.StringRequestCallBackImpl;

import java.lang.reflect.Type;

class ReleaseOrderCallback extends StringRequestCallBackImpl {
    final LaundryOrderEditDetails details;

    ReleaseOrderCallback(LaundryOrderEditDetails details, Context context, Type resultTypeReference, boolean showProgressDialog) {
        super(context, resultTypeReference, showProgressDialog);
        this.details = details;
    }

    public void handleReleaseSuccess(final JsonBean<ReleaseResultBean> response) {

        // The success check calls equals on the server code, so a null code throws here; the
        // failure check below compares from the constant side and does not throw.
        if (response.getCode().equals(String.valueOf(Constants.SUCCEED_CODE))) {

            CustomDialogBuilder customDialogBuilder = new CustomDialogBuilder(details.context);
            // The dialog can't be closed by the back key or an outside tap, so the pay button is
            // the only way out of it.
            customDialogBuilder.setMessage("")
                    .setTitle("您已成功发布订单，请前往支付").setPositiveButton("前往支付", new ReleasePayClickListener(this, response))
                    .setCancelable(false).show();
        } else {
            ToastUtil.show(details.context, response.getMsg());
        }
    }

    public void handleReleaseFailure(JsonBean<ReleaseResultBean> response) {
        // A 401 opens login first, but the message is toasted on every failure, a missing code too.
        if (String.valueOf(Constants.SESSION_FAILURE_CODE).equals(response.getCode())) {
            details.startActivity(new Intent(details.context, LoginActivity.class));
        }
        ToastUtil.show(details.context, response.getMsg());
    }

    @Override
    public void failure(Bean bean) {
        handleReleaseFailure((JsonBean) bean);
    }

    @Override
    public void success(Bean bean) {
        handleReleaseSuccess((JsonBean) bean);
    }
}
