/*
 * Click handler that reloads a BaseListFragment from its first page, whatever view was clicked.
 */
package com.lorlator.caller.base;

import android.view.View;

class BaseListFragmentClickListener implements View.OnClickListener {

    final BaseListFragment fragment;

    BaseListFragmentClickListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadFirstPage();
    }
}
