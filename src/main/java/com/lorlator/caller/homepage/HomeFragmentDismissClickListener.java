/*
 * Closes the home fragment's rate popup on click; HomeFragmentShowPickerClickListener is what
 * opens it.
 */
package com.lorlator.caller.homepage;

import android.view.View;

// Hide the rate list
class HomeFragmentDismissClickListener implements View.OnClickListener {

    final HomeFragment fragment;

    HomeFragmentDismissClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.ratePopup.dismiss();
    }
}
