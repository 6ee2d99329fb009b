/*
 * Handles the reply to a withdrawal request made from AccountActivity, hiding the progress first
 * whatever the outcome. A success code shows a toast before the screen closes, and an HTTP failure
 * is passed to the base handler.
 */
package com.lorlator.caller.person;

import android.app.Activity;

import com.lorlator.caller.base.Constants;
import com.lorlator.caller.bean.BaseBean;
import com.lorlator.caller.util.ToastUtil;

import org.apache.http.Header;

class WithdrawCallback extends com.loopj.android.http.FastJsonHttpResponceHandler<BaseBean> {

    final AccountActivity activity;

    WithdrawCallback(AccountActivity activity, Class<BaseBean> responseClass) {
        super(responseClass);
        this.activity = activity;
    }

    /**
     * handleBaseBean always runs first. On body code 200 the caller gets RESULT_OK and this screen
     * closes.
     */
    @Override
    public void onSuccess(int statusCode, Header[] headers, BaseBean responseBody) {
        activity.dismissProgress();
        activity.handleBaseBean(responseBody);
        if (Constants.SUCCEED_CODE == responseBody.getCode()) {
            ToastUtil.show(activity.getApplicationContext(), "申请提现成功");
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
        // The progress is dismissed before super runs, so the spinner closes whatever the base
        // handler then does.
        activity.dismissProgress();
        super.onFailure(statusCode, headers, errorResponse, e);
    }
}
