/*
 * Handles the server reply to an order-cancel request made from CancelOrderActivity, closing that
 * activity's progress indicator on every outcome. On a body code of 200 it shows a toast and
 * broadcasts the close-wait-window action. It then returns RESULT_OK and finishes the activity.
 * Any other code goes to the activity's own handleBaseBean.
 */
package com.lorlator.caller.homepage;

import com.loopj.android.http.FastJsonHttpResponceHandler;
import com.lorlator.caller.bean.BaseBean;
import com.lorlator.caller.util.ToastUtil;

import android.app.Activity;
import android.content.Intent;

import org.apache.http.Header;
import org.apache.http.HttpStatus;

class CancelOrderCallback extends FastJsonHttpResponceHandler<BaseBean> {
    final CancelOrderActivity activity;

    CancelOrderCallback(CancelOrderActivity activity,Class responseClass){
        super(responseClass);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, BaseBean baseBean) {
        activity.dismissProgress();
        // The check is on the code inside the parsed body, not the HTTP status, which is already a
        // success when onSuccess runs.
        if(HttpStatus.SC_OK == baseBean.getCode()){
            ToastUtil.show(activity.getApplicationContext(),"订单取消成功");
            Intent intent = new Intent();
            // This action matches the filter WaitOrderRecActivity registers for its
            // CloseBroadCastReceiver, so the waiting screen also finishes once the cancel
            // succeeds.
            intent.setAction("com.lorlator.caller.close.wait.window");
            activity.sendBroadcast(intent);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }else{
            activity.handleBaseBean(baseBean);
        }

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String body, Throwable throwable) {
        // The progress is dismissed first, so it closes even when the request never produced a
        // body.
        activity.dismissProgress();
        super.onFailure(statusCode, headers, body, throwable);
    }
}
