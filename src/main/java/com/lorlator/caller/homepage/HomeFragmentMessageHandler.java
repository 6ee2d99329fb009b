/*
 * Writes message.obj into the home fragment's distance view as text.
 * HomeFragmentRouteSearchListener sends the formatted kilometre value here, so the view is changed
 * on this handler's thread.
 */
package com.lorlator.caller.homepage;

import android.os.Handler;
import android.os.Message;

class HomeFragmentMessageHandler extends Handler {

    final HomeFragment fragment;

    HomeFragmentMessageHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        fragment.distanceView.setText(String.valueOf(message.obj));
    }
}
