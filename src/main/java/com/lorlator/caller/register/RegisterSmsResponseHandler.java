/*
 * Handles the BaseBean reply to RegisterActivity's SMS code request. Both callbacks close the
 * progress indicator. A body code of 200 runs the optional callback, and any other code goes to
 * handleBaseBean.
 */
package com.lorlator.caller.register;

import com.loopj.android.http.FastJsonHttpResponceHandler;
import com.lorlator.caller.bean.BaseBean;

import org.apache.http.Header;
import org.apache.http.HttpStatus;

class RegisterSmsResponseHandler extends FastJsonHttpResponceHandler<BaseBean> {
    final RegisterActivity activity;
    final OnSuccessCallback callback;

    RegisterSmsResponseHandler(RegisterActivity activity, Class beanClass, OnSuccessCallback callback) {
        super(beanClass);
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, BaseBean response) {
        activity.dismissProgress();
        if (HttpStatus.SC_OK == response.getCode()) {
            // There is no fallback step here: with a null callback, a successful send only closes
            // the progress indicator.
            if (null != callback) {
                callback.onSuccess();
            }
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
