/*
 * Click handler that reloads the BaseListActivity's list through refresh, whatever view was
 * clicked.
 */
package com.lorlator.caller.base;

import android.view.View;

class BaseListActivityClickListener implements View.OnClickListener {

    final BaseListActivity activity;

    BaseListActivityClickListener(BaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refresh();
    }
}
