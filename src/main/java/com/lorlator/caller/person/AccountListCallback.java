/*
 * Receives the account list for AccountActivity and hides its progress whatever the outcome. A
 * success code replaces the adapter's items with data.result. Any other code goes to
 * handleBaseBean and leaves the list as it was.
 */
package com.lorlator.caller.person;

import com.lorlator.caller.base.Constants;
import com.lorlator.caller.bean.AccountListBaseBean;

import org.apache.http.Header;

class AccountListCallback extends com.loopj.android.http.FastJsonHttpResponceHandler<AccountListBaseBean> {

    final AccountActivity activity;

    AccountListCallback(AccountActivity accountActivity, Class<AccountListBaseBean> responseClass) {
        super(responseClass);
        this.activity = accountActivity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, AccountListBaseBean responseBody) {
        activity.dismissProgress();
        if (Constants.SUCCEED_CODE == responseBody.getCode()) {
            // A success body must carry data, because getData() is dereferenced here without a
            // check.
            activity.accountAdapter.setItems(responseBody.getData().getResult());
        } else {
            activity.handleBaseBean(responseBody);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
        activity.dismissProgress();
        super.onFailure(statusCode, headers, errorResponse, e);
    }

}
