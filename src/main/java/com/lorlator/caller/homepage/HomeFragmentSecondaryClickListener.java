package com.lorlator.caller.homepage;

import android.view.View;

class HomeFragmentSecondaryClickListener implements View.OnClickListener {

    final HomeFragment fragment;

    HomeFragmentSecondaryClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Opens the send search, the same action as the primary listener.
        fragment.openSendSearch();
    }
}
