package com.lorlator.caller.homepage;

import android.view.View;

class HomeFragmentSendRowClickListener implements View.OnClickListener {

    final HomeFragment fragment;

    HomeFragmentSendRowClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Opens the send search, the same action as HomeFragmentSendButtonClickListener.
        fragment.openSendSearch();
    }
}
