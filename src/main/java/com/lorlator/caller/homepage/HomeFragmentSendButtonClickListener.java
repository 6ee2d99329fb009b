package com.lorlator.caller.homepage;

import android.view.View;

class HomeFragmentSendButtonClickListener implements View.OnClickListener {

    final HomeFragment fragment;

    HomeFragmentSendButtonClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Opens the send search, the same action as HomeFragmentSendRowClickListener.
        fragment.openSendSearch();
    }
}
