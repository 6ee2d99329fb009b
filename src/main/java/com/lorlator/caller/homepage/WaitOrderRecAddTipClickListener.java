package com.lorlator.caller.homepage;

import android.view.View;

/**
 * Sends its fixed position to addTip. The cast fails unless the host activity is
 * WaitOrderRecActivity.
 */
class WaitOrderRecAddTipClickListener implements View.OnClickListener {

    final WaitOrderRecTipFragment fragment;

    final int position;

    WaitOrderRecAddTipClickListener(WaitOrderRecTipFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ((WaitOrderRecActivity) fragment.getActivity()).addTip(position);
    }
}
