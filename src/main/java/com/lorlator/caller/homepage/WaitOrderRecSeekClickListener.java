package com.lorlator.caller.homepage;

import android.view.View;

// Sets the seek bar and the label to the current tip
class WaitOrderRecSeekClickListener implements View.OnClickListener {

    final WaitOrderRecTipFragment fragment;

    WaitOrderRecSeekClickListener(WaitOrderRecTipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The pin index is half the tip in integer division, so a tip of 6 or 7 both select index
        // 3.
        fragment.rangeBar.setSeekPinByIndex(WaitOrderRecActivity.tipMoney / 2);
        fragment.tipText.setText("" + WaitOrderRecActivity.tipMoney);
    }
}
