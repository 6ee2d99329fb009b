/*
 * Negative-button handler for the unbind dialog; choosing it takes no action here, so the account
 * stays bound.
 */
package com.lorlator.caller.person;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final AccountItemLongClickListener owner;

    CancelClickListener(AccountItemLongClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {

    }
}
