package com.lorlator.caller.base;

import android.content.Context;
import android.content.Intent;

import com.lorlator.caller.ui.login.LoginActivity;
import com.lidroid.xutils.exception.HttpException;
import com.melrolin.bean.Bean;
import com.melrolin.net.JsonListBean;
import com.melrolin.net.StringRequestCallBackImpl;

import java.lang.reflect.Type;

/**
 * Same handling as the first-page handler. A "401" code opens login without delivering data, any other
 * code is parsed, and a failure ends the wait without a page (an empty list shows the failed view).
 */
class BaseListFragmentPageHandler extends StringRequestCallBackImpl {

    final BaseListFragment fragment;

    BaseListFragmentPageHandler(BaseListFragment baseListFragment, Context context, Type type, boolean needLogin) {
        super(context, type, needLogin);
        this.fragment = baseListFragment;
    }

    @Override
    public void failure(Bean bean) {
        // Only code "200" reaches success, so a 401 is sent on to handleResponse's own branch
        // (login); the list stops waiting either way, so it loads again after the login.
        if ("401".equals(bean.getCode())) {
            handleResponse((JsonListBean) bean);
        }
        handleFailure((JsonListBean) bean);
    }

    @Override
    public void success(Bean bean) {
        handleResponse((JsonListBean) bean);
    }

    public void handleResponse(JsonListBean bean) {
        // A null code does not throw here; it is treated as a normal result.
        if("401".equals(bean.getCode())) {
            Intent intent = new Intent(fragment.context, LoginActivity.class);
            fragment.startActivity(intent);
        } else {
            fragment.onListLoaded(fragment.parseList(bean));
        }
    }

    public void handleFailure(JsonListBean bean) {
        fragment.onListFailed();
    }

    @Override
    public void onFailure(HttpException error, String errorCode) {
        super.onFailure(error, errorCode);
        // An HTTP failure ends the wait too, so the list can load again.
        handleFailure(null);
    }
}
