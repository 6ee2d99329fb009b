/*
 * Handles ForgetPasswordActivity's BaseBean reply. Each callback closes the progress indicator
 * first. On a body code of 200 the activity reports RESULT_OK and finishes; otherwise the bean
 * goes to handleBaseBean.
 */
package com.lorlator.caller.register;

import android.app.Activity;

import com.loopj.android.http.FastJsonHttpResponceHandler;
import com.lorlator.caller.bean.BaseBean;

import org.apache.http.Header;
import org.apache.http.HttpStatus;

class ForgetPasswordResponseHandler extends FastJsonHttpResponceHandler<BaseBean> {
    final ForgetPasswordActivity activity;

    ForgetPasswordResponseHandler(ForgetPasswordActivity activity, Class beanClass) {
        super(beanClass);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, BaseBean response) {
        activity.dismissProgress();
        if (HttpStatus.SC_OK == response.getCode()) {
            // No result Intent is attached, so the caller only learns that the flow succeeded.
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
