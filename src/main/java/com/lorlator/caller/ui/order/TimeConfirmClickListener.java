/*
 * Applies the date and time wheel choices when the time popup is confirmed. It builds rateText as
 * the day, a space and the time, writes it to the pick-up or delivery field as pickUpTimeSelecting
 * says, and then closes the popup.
 */
package com.lorlator.caller.ui.order;

import android.view.View;

import com.lorlator.caller.util.DateUtils;

class TimeConfirmClickListener implements View.OnClickListener {
    final LaundryOrderEditDetails details;

    TimeConfirmClickListener(LaundryOrderEditDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(View v) {
        String day = details.tomorrowDate;
        // A day tag containing "后天" moves the date one day past tomorrowDate. Any other tag,
        // including an unset one read as "null", keeps tomorrowDate.
        if (String.valueOf(details.dateWheel.getTag()).indexOf("后天") > -1) {
            day = DateUtils.addDaysToDate(details.tomorrowDate, 1);
        }
        String time = String.valueOf(details.timeWheel.getTag());
        details.rateText = day + " " + time;
        if(details.pickUpTimeSelecting){
            // Showing rateText from its sixth character drops the first five characters, which
            // removes a leading four-digit year and its separator when day carries one; a rateText
            // shorter than five characters would throw.
            details.pickUpTimeText.setText(details.rateText.substring(5, details.rateText.length()));
            details.pickUpTime = details.buildAppointmentTime();

            // A new pick-up time clears any delivery time and recomputes the later-date options,
            // so the delivery time has to be chosen again.
            details.deliveryTimeText.setText("");
            details.deliveryTime = "";

            details.initDayAfterDate();
        }else{
            details.deliveryTimeText.setText(details.rateText.substring(5, details.rateText.length()));
            details.deliveryTime = details.buildAppointmentTime();
        }

        details.rateWindow.dismiss();
    }
}
