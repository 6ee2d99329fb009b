/*
 * Hides the soft keyboard and shows the rate selector for every touch event the view receives, not
 * only taps; returning false leaves each event to the view's own handling.
 */
package com.lorlator.caller.ui.order;

import android.view.MotionEvent;
import android.view.View;

class DeliveryTimeTouchListener implements View.OnTouchListener {
    final LaundryOrderEditDetails details;

    DeliveryTimeTouchListener(LaundryOrderEditDetails details) {
        this.details = details;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        details.hideKeyboard();
        details.showRateSelector();
        return false;
    }
}
