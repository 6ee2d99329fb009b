/*
 * Handles a LoginBean reply for FindPasswordActivity. The progress indicator is closed on both
 * success and failure. A body code of 200 stores the login data and closes the activity with
 * RESULT_OK; any other code goes to handleBaseBean.
 */
package com.lorlator.caller.register;

import android.app.Activity;

import com.loopj.android.http.FastJsonHttpResponceHandler;
import com.lorlator.caller.bean.LoginBean;
import com.lorlator.caller.util.AppUtils;

import org.apache.http.Header;
import org.apache.http.HttpStatus;

class LoginResponseHandler extends FastJsonHttpResponceHandler<LoginBean> {
    final FindPasswordActivity activity;

    LoginResponseHandler(FindPasswordActivity activity, Class beanClass) {
        super(beanClass);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, LoginBean response) {
        activity.dismissProgress();
        if (HttpStatus.SC_OK == response.getCode()) {
            // The ticket, username and member id are all read from getData(), so a 200 reply is
            // expected to carry a data object.
            AppUtils.saveLoginInfo(response.getData().getTicket(), response.getData().getUsername(), response.getData().getMemberId());
            activity.setResult(Activity.RESULT_OK, null);
            activity.finish();
        } else {
            activity.handleBaseBean(response);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        activity.dismissProgress();
        super.onFailure(statusCode, headers, responseString, throwable);
    }
}
