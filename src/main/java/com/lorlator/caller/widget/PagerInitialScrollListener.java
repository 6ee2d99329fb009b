/*
 * One-shot layout callback. After the strip's first global layout, it unregisters itself, copies
 * the pager's current page into currentPosition and scrolls the strip to that tab.
 */
package com.lorlator.caller.widget;

import android.view.ViewTreeObserver;

class PagerInitialScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PagerSlidingTabStrip strip;

    PagerInitialScrollListener(PagerSlidingTabStrip strip) {
        this.strip = strip;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        strip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        strip.currentPosition = strip.pager.getCurrentItem();
        strip.scrollToChild(strip.currentPosition, 0);
    }
}
