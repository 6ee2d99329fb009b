/*
 * Bridges pull-to-refresh gestures on a ListView to a BaseListActivity. Pulling down calls
 * refresh. Pulling up sets the activity's page size and refreshing flag directly, then loads the
 * next page.
 */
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

        activity.refresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Back to pages of 5 after a refresh's larger page. refreshing is cleared before loadPage
        // runs.
        activity.pageSize = 5;
        activity.refreshing = false;
        activity.loadPage();
    }
}
