/*
 * Keeps the date wheel's last selected label as that wheel's tag, which TimeConfirmClickListener
 * reads when a time choice is confirmed.
 */
package com.lorlator.caller.ui.order;

import com.lorlator.caller.widget.OnWheelViewListener;

class DateSelectCallback extends OnWheelViewListener {
    final LaundryOrderEditDetails details;

    DateSelectCallback(LaundryOrderEditDetails details) {
        this.details = details;
    }

    @Override
    public void onItemSelected(int selectedIndex, String item) {
        details.dateWheel.setTag(item);
    }
}
