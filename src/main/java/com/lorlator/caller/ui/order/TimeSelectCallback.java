/*
 * Keeps the time wheel's last selected label as that wheel's tag; TimeConfirmClickListener reads
 * it, so if nothing was ever selected the text reads "null".
 */
package com.lorlator.caller.ui.order;

import com.lorlator.caller.widget.OnWheelViewListener;

class TimeSelectCallback extends OnWheelViewListener {
    final LaundryOrderEditDetails details;

    TimeSelectCallback(LaundryOrderEditDetails details) {
        this.details = details;
    }

    @Override
    public void onItemSelected(int selectedIndex, String item) {
        details.timeWheel.setTag(item);
    }
}
