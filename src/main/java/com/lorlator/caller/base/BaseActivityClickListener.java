/*
 * Routes clicks from a BaseActivity's title bar by view id: the left area calls goBack, the right
 * area calls onInitialized, and any other id does nothing.
 */
package com.lorlator.caller.base;

import android.view.View;

import com.lorlator.caller.R;

class BaseActivityClickListener implements View.OnClickListener {

    final BaseActivity activity;

    BaseActivityClickListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_layout:
                activity.goBack();
                break;
            case R.id.title_bar_right_layout:
                activity.onInitialized();
                break;
            default:
                break;
        }
    }
}
