package com.lorlator.caller.homepage;

import android.view.View;

class HomeFragmentReceiveRowClickListener implements View.OnClickListener {

    final HomeFragment fragment;

    HomeFragmentReceiveRowClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Opens the receive search, the same action as HomeFragmentReceiveButtonClickListener.
        fragment.openReceiveSearch();
    }
}
