/*
 * Bridges pull-to-refresh gestures on a ListView to a BaseListFragment. Pulling down restarts the
 * list through loadFirstPage, and pulling up calls reload.
 */
package com.lorlator.caller.base;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class BaseListFragmentRefreshListener implements OnRefreshListener2<ListView> {

    final BaseListFragment fragment;

    BaseListFragmentRefreshListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

        fragment.loadFirstPage();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.reload();
    }
}
