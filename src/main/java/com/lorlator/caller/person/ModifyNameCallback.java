/*
 * Handles the reply to a name change in ModifyNmaeActivity. On a success code it hands the new
 * name back to the caller under the "name" extra with RESULT_OK and closes the screen. Otherwise
 * handleBaseBean reports the code and the screen stays open.
 */
package com.lorlator.caller.person;

import android.app.Activity;
import android.content.Intent;

import com.lorlator.caller.base.Constants;
import com.lorlator.caller.bean.BaseBean;

import org.apache.http.Header;

class ModifyNameCallback extends com.loopj.android.http.FastJsonHttpResponceHandler<BaseBean> {

    final ModifyNmaeActivity activity;

    /**
     * The name sent with the request, kept so it can be handed back once the server accepts it.
     */
    final String name;

    ModifyNameCallback(ModifyNmaeActivity activity, Class<BaseBean> responseClass, String name) {
        super(responseClass);
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, BaseBean responseBody) {
        activity.dismissProgress();
        if (Constants.SUCCEED_CODE == responseBody.getCode()) {
            Intent intent = new Intent();
            intent.putExtra("name", name);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            activity.handleBaseBean(responseBody);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable e) {
        activity.dismissProgress();
        super.onFailure(statusCode, headers, errorResponse, e);
    }
}
