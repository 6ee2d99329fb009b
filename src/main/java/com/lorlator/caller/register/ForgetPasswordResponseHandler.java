package com.lorlator.caller.register;

import android.app.Activity;

import com.http.client.p;
import com.lorlator.caller.bean.BaseBean;

import org.apache.http.Header;
import org.apache.http.HttpStatus;

class ForgetPasswordResponseHandler extends p<BaseBean> {
    final ForgetPasswordActivity activity;

    ForgetPasswordResponseHandler(ForgetPasswordActivity activity, Class claxx) {
        super(claxx);
        this.activity = activity;
    }

    @Override
    public void a(int statusCode, Header[] headers, BaseBean response) {
        activity.dismissProgress();
        if (HttpStatus.SC_OK == response.getCode()) {
            activity.setResult(Activity.RESULT_OK, null);
            activity.finish();
        } else {
            activity.handleBaseBean(response);
        }
    }

    @Override
    public void a(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        activity.dismissProgress();
        super.a(statusCode, headers, responseString, throwable);
    }
}
