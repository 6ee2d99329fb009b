package com.lorlator.caller.homepage;

import android.view.View;

class HomeFragmentTertiaryClickListener implements View.OnClickListener {

    final HomeFragment fragment;

    HomeFragmentTertiaryClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Opens the receive search, the same action as the quaternary listener.
        fragment.openReceiveSearch();
    }
}
