/*
 * Handles the server reply to publishing an order, deciding success by the code in the reply body.
 * On success it opens the waiting screen with the returned order, the rate end time and the tip,
 * then finishes the form with RESULT_OK. Any other code goes to handleBaseBean. Both the success
 * and the failure paths dismiss the progress that CreateFormPublishTask showed.
 */
package com.lorlator.caller.homepage;

import android.app.Activity;
import android.content.Intent;

import com.loopj.android.http.FastJsonHttpResponceHandler;
import com.lorlator.caller.bean.FabuSucceedBean;
import com.lorlator.caller.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.HttpStatus;

class CreateFormPublishCallback extends FastJsonHttpResponceHandler<FabuSucceedBean> {

    final CreateFormPublishTask task;

    CreateFormPublishCallback(CreateFormPublishTask task, Class clazz) {
        super(clazz);
        this.task = task;
    }

    @Override
    public void onSuccess(int status, Header[] headers, FabuSucceedBean bean) {
        task.activity.dismissProgress();
        // Success is judged by the body's code, not by the HTTP status passed in.
        if (HttpStatus.SC_OK == bean.getCode()) {
            ToastUtil.show(task.activity.context, "订单已发出");
            Intent intent = new Intent(task.activity.getApplicationContext(),
                    WaitOrderRecActivity.class);
            intent.putExtra("fabuSucceedBean", bean);
            // The rate time is taken as minutes and added to now; for example, at 14:05 a rate
            // time of 30 gives "14:35".
            intent.putExtra("rate_time", new SimpleDateFormat("HH:mm", Locale.CHINA)
                    .format(new Date(System.currentTimeMillis()
                            + task.activity.orderForm.getRateTime() * 60 * 1000)));
            intent.putExtra("tipMoney", task.activity.tipMoney / 100);
            task.activity.startActivity(intent);
            task.activity.setResult(Activity.RESULT_OK);
            task.activity.finish();
            // Passing 0 and 0 turns off the transition animation between the two screens.
            task.activity.overridePendingTransition(0, 0);
        } else {
            task.activity.handleBaseBean(bean);
        }
    }

    @Override
    public void onFailure(int status, Header[] headers, String body, Throwable throwable) {
    	// Progress is dismissed before the base handler deals with the failure.
    	task.activity.dismissProgress();
        super.onFailure(status, headers, body, throwable);
    }
}
