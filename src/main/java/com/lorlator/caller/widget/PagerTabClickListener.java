/*
 * Click handler bound to one tab index at construction; a click switches the strip's pager to that
 * page.
 */
package com.lorlator.caller.widget;

import android.view.View;

class PagerTabClickListener implements View.OnClickListener {
    final PagerSlidingTabStrip strip;
    final int position;

    PagerTabClickListener(PagerSlidingTabStrip strip, int position) {
        this.strip = strip;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        strip.pager.setCurrentItem(position);
    }
}
