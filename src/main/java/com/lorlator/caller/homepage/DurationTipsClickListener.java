/*
 * Click handler for a help link on the order edit screen; the activity is kept only to build and
 * start the Intent.
 */
package com.lorlator.caller.homepage;

import android.content.Intent;
import android.view.View;

/**
 * Opens the help page with param=1 in WebActivity under a fixed title.
 */
class DurationTipsClickListener implements View.OnClickListener{

    final OrderFormEditActivity activity;

    DurationTipsClickListener(OrderFormEditActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Built from the activity, so the web page opens on top of the order edit screen.
        Intent intent = new Intent(activity,WebActivity.class);
        intent.putExtra("url","http://www.courier.example/courier/tips.html?param=1");
        intent.putExtra("title","我的问题");
        activity.startActivity(intent);
    }
}
