package com.lorlator.caller.homepage;

import android.view.View;

class HomeFragmentReceiveButtonClickListener implements View.OnClickListener {

    final HomeFragment fragment;

    HomeFragmentReceiveButtonClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Opens the receive search, the same action as HomeFragmentReceiveRowClickListener.
        fragment.openReceiveSearch();
    }
}
