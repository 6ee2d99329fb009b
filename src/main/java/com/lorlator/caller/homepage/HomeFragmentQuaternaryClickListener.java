package com.lorlator.caller.homepage;

import android.view.View;

class HomeFragmentQuaternaryClickListener implements View.OnClickListener {

    final HomeFragment fragment;

    HomeFragmentQuaternaryClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Opens the receive search, the same action as the tertiary listener.
        fragment.openReceiveSearch();
    }
}
