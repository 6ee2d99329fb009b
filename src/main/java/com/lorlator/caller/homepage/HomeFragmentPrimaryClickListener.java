package com.lorlator.caller.homepage;

import android.view.View;

class HomeFragmentPrimaryClickListener implements View.OnClickListener {

    final HomeFragment fragment;

    HomeFragmentPrimaryClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Opens the send search, the same action as the secondary listener.
        fragment.openSendSearch();
    }
}
