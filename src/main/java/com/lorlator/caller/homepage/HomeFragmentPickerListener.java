package com.lorlator.caller.homepage;

import com.lorlator.caller.widget.OnWheelViewListener;

class HomeFragmentPickerListener extends OnWheelViewListener {

    final HomeFragment fragment;

    HomeFragmentPickerListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(int position, String label) {
        // Wheel positions are offset by two, so position 2 picks the first rate time for the
        // selected tag.
        fragment.rateWheel.setTag(fragment.rateTimesMap.get(fragment.selectedTagView.getTag())[position - 2]);
    }
}
