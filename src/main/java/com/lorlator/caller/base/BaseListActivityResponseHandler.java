package com.lorlator.caller.base;

import android.content.Context;

import com.lorlator.caller.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.melrolin.bean.Bean;
import com.melrolin.net.JsonListBean;
import com.melrolin.net.StringRequestCallBackImpl;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Delivers the parsed list to the activity. A failure is no page: the wait ends, the page stays,
 * and an empty list shows the failed view, whose button loads it again.
 */
class BaseListActivityResponseHandler extends StringRequestCallBackImpl {

    final BaseListActivity activity;

    BaseListActivityResponseHandler(BaseListActivity baseListActivity, Context context, Type type, boolean needLogin) {
        super(context, type, needLogin);
        this.activity = baseListActivity;
    }


    @Override
    public void failure(Bean bean) {
        // Both casts expect the callback to pass a JsonListBean; any other Bean throws
        // ClassCastException.
        handleFailure((JsonListBean) bean);
    }

    @Override
    public void success(Bean bean) {
        handleSuccess((JsonListBean) bean);
    }

    public void handleSuccess(JsonListBean bean) {
        List data = activity.parseList(bean);
        Logger.debug(activity.tag, bean.toString());

        activity.onListLoaded(data);
    }

    public void handleFailure(JsonListBean bean) {
        activity.onListFailed();
    }

    @Override
    public void onFailure(HttpException error, String errorCode) {
        super.onFailure(error, errorCode);
        // An HTTP failure ends the wait too, so the list can load again.
        handleFailure(null);
    }
}
