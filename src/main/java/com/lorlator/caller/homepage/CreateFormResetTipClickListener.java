/*
 * Sets the create-form activity's tipMoney back to zero whenever the bound view is clicked.
 */
package com.lorlator.caller.homepage;

import android.view.View;

class CreateFormResetTipClickListener implements View.OnClickListener {

    final CreateFormActivity activity;

    CreateFormResetTipClickListener(CreateFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.tipMoney = 0;
    }
}
