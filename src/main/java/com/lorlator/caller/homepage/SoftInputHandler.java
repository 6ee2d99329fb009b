/*
 * Shows the soft keyboard for the view carried in msg.obj, which must be a View. Going through a
 * Handler lets the request run later, on the handler's own thread.
 */
package com.lorlator.caller.homepage;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SoftInputHandler extends Handler {
    final SearchPoiActivity activity;

    SoftInputHandler(SearchPoiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        InputMethodManager imm = (InputMethodManager) activity.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput((View) msg.obj, InputMethodManager.SHOW_FORCED);
    }
}
