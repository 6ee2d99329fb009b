package com.lorlator.caller.homepage;

import android.view.View;

/**
 * Sends its fixed tip to addTip. The cast fails unless the host activity is
 * WaitOrderRecActivity.
 */
class WaitOrderRecAddTipClickListener implements View.OnClickListener {

    final WaitOrderRecTipFragment fragment;

    final int newTip;

    WaitOrderRecAddTipClickListener(WaitOrderRecTipFragment fragment, int newTip) {
        this.fragment = fragment;
        this.newTip = newTip;
    }

    @Override
    public void onClick(View view) {
        ((WaitOrderRecActivity) fragment.getActivity()).addTip(newTip);
    }
}
