/*
 * Handles the add-tip reply on the waiting screen and dismisses its progress on both success and
 * failure. On code 200 the returned bean becomes the activity's order. The title fragment, if
 * attached, restarts its countdown and shows the broadcast count, then onTipAdded reports the tip;
 * other codes go to handleBaseBean.
 */
package com.lorlator.caller.homepage;

import com.lorlator.caller.bean.FabuSucceedBean;

import com.loopj.android.http.FastJsonHttpResponceHandler;

import org.apache.http.Header;
import org.apache.http.HttpStatus;

// Updates the order and the countdown after the request succeeds
class WaitOrderRecAddTipCallback extends FastJsonHttpResponceHandler<FabuSucceedBean> {
    /**
     * The tip sent with this request, reported to the activity only after a success.
     */
    final int newTip;

    final WaitOrderRecActivity activity;

    WaitOrderRecAddTipCallback(WaitOrderRecActivity activity, Class clazz, int newTip) {
        super(clazz);
        this.activity = activity;
        this.newTip = newTip;
    }

    @Override
    public void onSuccess(int status, Header[] headers, FabuSucceedBean bean) {
        activity.dismissProgress();
        if (HttpStatus.SC_OK == bean.getCode()) {
            activity.order = bean;
            WaitOrderRecTitleFragment fragment = (WaitOrderRecTitleFragment) activity
                    .getSupportFragmentManager()
                    .findFragmentByTag(WaitOrderRecTitleFragment.class.getSimpleName());
            // The title fragment is found by its simple class name; if it is missing, the
            // countdown step is skipped but the tip is still reported.
            if (fragment != null) {
                fragment.startCountDown();
                fragment.showRunnerNumber(bean.getData().getBroadcastCount());
            }

            activity.onTipAdded(newTip);
        } else {
            activity.handleBaseBean(bean);
        }
    }

    @Override
    public void onFailure(int status, Header[] headers, String body, Throwable throwable) {
        activity.dismissProgress();
        super.onFailure(status, headers, body, throwable);
    }
}
