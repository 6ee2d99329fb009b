/*
 * Handles the reply to unbinding an account from AccountActivity, a request started by the unbind
 * dialog's confirm button. A success code reloads the account list so the removed row disappears,
 * then shows a toast. An HTTP failure only hides the progress and defers to the base handler.
 */
package com.lorlator.caller.person;

import com.lorlator.caller.base.Constants;
import com.lorlator.caller.bean.BaseBean;
import com.lorlator.caller.util.ToastUtil;

import org.apache.http.Header;

class AccountUnbindCallback extends com.loopj.android.http.FastJsonHttpResponceHandler<BaseBean> {

    final AccountActivity activity;

    AccountUnbindCallback(AccountActivity activity, Class<BaseBean> responseClass) {
        super(responseClass);
        this.activity = activity;
    }

    /**
     * handleBaseBean runs for every response. Success is judged by the body code, after which the
     * account list is reloaded.
     */
    @Override
    public void onSuccess(int statusCode, Header[] headers, BaseBean responseBody) {
        activity.dismissProgress();
        activity.handleBaseBean(responseBody);
        if (Constants.SUCCEED_CODE == responseBody.getCode()) {
            // The list is fetched again from the server instead of the row being removed locally.
            activity.loadAccounts();
            ToastUtil.show(activity.getApplicationContext(), "解绑成功");
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
        activity.dismissProgress();
        super.onFailure(statusCode, headers, errorResponse, e);
    }
}
