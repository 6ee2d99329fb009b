package com.lorlator.caller.base;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.n;

class BaseListFragmentRefreshListener implements n<ListView> {

    final BaseListFragment fragment;

    BaseListFragmentRefreshListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(PullToRefreshBase<ListView> refreshView) {

        // This callback starts again from the first page.
        fragment.loadFirstPage();
    }

    @Override
    public void b(PullToRefreshBase<ListView> refreshView) {
        // This callback calls reload on the fragment.
        fragment.reload();
    }
}
