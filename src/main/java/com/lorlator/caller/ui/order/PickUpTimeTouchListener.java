/*
 * Opens the time popup for choosing the pick-up time. It hides the keyboard, refreshes the time
 * slots and date options in pick-up mode, marks pick-up selection and shows the popup at the
 * bottom of the container. This runs on every touch event, and returning false leaves the event to
 * the view.
 */
package com.lorlator.caller.ui.order;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.lorlator.caller.R;

class PickUpTimeTouchListener implements View.OnTouchListener {
    final LaundryOrderEditDetails details;

    PickUpTimeTouchListener(LaundryOrderEditDetails details) {
        this.details = details;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        details.hideKeyboard();
        // pickUpTimeSelecting is set below, so the next confirm fills the pick-up time.
        details.updateTimeSlots(true);
        details.updateDateOptions(true);
        details.pickUpTimeSelecting = true;
        details.rateWindow.showAtLocation((View) details.findViewById(R.id.container),
                Gravity.BOTTOM, 0, 0);
        return false;
    }
}
