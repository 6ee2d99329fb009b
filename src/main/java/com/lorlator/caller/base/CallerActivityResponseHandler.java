/*
 * Handles the answer to CallerActivity.checkLogin. Any answer, whether parsed or failed, hides the
 * progress dialog, and a BaseBean whose code equals the session-failure constant also opens the
 * login screen.
 */
package com.lorlator.caller.base;

import android.content.Intent;

import com.loopj.android.http.FastJsonHttpResponceHandler;
import com.lorlator.caller.bean.BaseBean;
import com.lorlator.caller.ui.login.LoginActivity;

import org.apache.http.Header;

class CallerActivityResponseHandler extends FastJsonHttpResponceHandler<BaseBean> {

    final CallerActivity activity;

    CallerActivityResponseHandler(CallerActivity activity, Class<BaseBean> clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, BaseBean baseBean) {
        activity.dismissProgress();
        // Other codes, including success, need nothing beyond hiding the dialog.
        if (Constants.SESSION_FAILURE_CODE == baseBean.getCode()) {
            Intent intent = new Intent(activity.getApplicationContext(), LoginActivity.class);
            // The login type is passed on to the login screen.
            intent.putExtra(Constants.LOGIN_TYPE_KEY, Constants.LOGIN_TYPE_MY_ORDERS);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
        // A request failure only hides the dialog; it does not send the user to login.
        activity.dismissProgress();
    }
}
