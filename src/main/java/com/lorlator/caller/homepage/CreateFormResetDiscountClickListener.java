package com.lorlator.caller.homepage;

import android.view.View;

class CreateFormResetDiscountClickListener implements View.OnClickListener {

    final CreateFormActivity activity;

    CreateFormResetDiscountClickListener(CreateFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only the field is cleared; nothing on screen is updated here.
        activity.tipMoney = 0;
    }
}
