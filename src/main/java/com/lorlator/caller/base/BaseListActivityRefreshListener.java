package com.lorlator.caller.base;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class BaseListActivityRefreshListener implements OnRefreshListener2<ListView> {

    final BaseListActivity activity;

    BaseListActivityRefreshListener(BaseListActivity baseListActivity) {
        this.activity = baseListActivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

        // This callback simply calls refresh.
        activity.refresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // refreshMode is static, so setting it to 5 affects every BaseListActivity. isRefresh is
        // cleared before loadMore runs.
        BaseListActivity.refreshMode = 5;
        activity.isRefresh = false;
        activity.loadMore();
    }
}
