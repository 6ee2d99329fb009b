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
        // pageSize is static, so setting it to 5 affects every BaseListActivity. refreshing is
        // cleared before loadPage runs.
        BaseListActivity.pageSize = 5;
        activity.refreshing = false;
        activity.loadPage();
    }
}
