/*
 * Fills the rate wheel with the formatted rate times of the selected tag, then shows the popup at
 * the bottom of the container. When the selected tag is 7, nothing happens.
 */
package com.lorlator.caller.homepage;

import android.view.Gravity;
import android.view.View;

import com.lorlator.caller.R;

import java.util.Arrays;

// Show the rate list
class HomeFragmentShowPickerClickListener implements View.OnClickListener {

    final HomeFragment fragment;

    HomeFragmentShowPickerClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The tag is read through its string form, so it must hold an integer or the text of one,
        // or a NumberFormatException is thrown.
        if (7 != Integer.valueOf(String.valueOf(fragment.selectedTagView.getTag()))) {
            fragment.rateWheel.setItems(Arrays.asList(fragment.formatRateTimes(Integer.valueOf(String.valueOf(fragment.selectedTagView.getTag())))));
            fragment.ratePopup.showAtLocation((View) fragment.getView().findViewById(R.id.container),
                    Gravity.BOTTOM, 0, 0);
        }
    }
}
