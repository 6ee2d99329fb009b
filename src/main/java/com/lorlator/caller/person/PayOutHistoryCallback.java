/*
 * Fills TotalStatisticsActivity's pay-out list from the server reply and hides its progress. The
 * empty view is shown on a null or empty list, on an error code and on a transport failure.
 * Tapping it calls loadPayOutHistory again, so it also acts as a retry.
 */
package com.lorlator.caller.person;

import android.view.View;

import com.lorlator.caller.base.Constants;
import com.lorlator.caller.bean.PayOutHistoryListBean;

import org.apache.http.Header;

class PayOutHistoryCallback extends com.loopj.android.http.FastJsonHttpResponceHandler<PayOutHistoryListBean> {
    final TotalStatisticsActivity activity;

    PayOutHistoryCallback(TotalStatisticsActivity activity, Class<PayOutHistoryListBean> responseClass) {
        super(responseClass);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, PayOutHistoryListBean responseBody) {
        activity.dismissProgress();
        if (responseBody.getCode() == Constants.SUCCEED_CODE) {
            // Null or zero-length data counts as no records, and the adapter is left untouched in
            // that case.
            if (responseBody.getData() == null || responseBody.getData().size() == 0) {
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.emptyView.setText("没有记录");
            } else {
                activity.adapter.setItems(responseBody.getData());
            }
        } else {
            activity.handleBaseBean(responseBody);
            // The empty view keeps its previous text here; only the no-records branch sets its
            // text.
            activity.emptyView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        activity.emptyView.setVisibility(View.VISIBLE);
        activity.dismissProgress();
        super.onFailure(statusCode, headers, responseBody, error);
    }
}
