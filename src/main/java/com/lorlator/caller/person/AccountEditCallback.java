/*
 * Handles the reply to saving an account edit or binding a new account for AccountEditActivity. On
 * a success code it shows a toast, returns RESULT_OK to the caller and closes the screen. On an
 * HTTP failure it only hides the progress and defers to the base handler.
 */
package com.lorlator.caller.person;

import android.app.Activity;

import com.lorlator.caller.base.Constants;
import com.lorlator.caller.bean.BaseBean;
import com.lorlator.caller.util.ToastUtil;

import org.apache.http.Header;

class AccountEditCallback extends com.loopj.android.http.FastJsonHttpResponceHandler<BaseBean> {

    final AccountEditActivity activity;

    AccountEditCallback(AccountEditActivity activity, Class<BaseBean> responseClass) {
        super(responseClass);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, BaseBean responseBody) {
        activity.dismissProgress();
        activity.handleBaseBean(responseBody);
        if (Constants.SUCCEED_CODE == responseBody.getCode()) {
            // A positive accountId means an existing account was edited; zero or less means a new
            // one was bound.
            if (activity.accountId > 0) {
                ToastUtil.show(activity.getApplicationContext(), "账户编辑成功");
            } else {
                ToastUtil.show(activity.getApplicationContext(), "绑定账户成功");
            }
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
        activity.dismissProgress();
        super.onFailure(statusCode, headers, errorResponse, e);
    }
}
