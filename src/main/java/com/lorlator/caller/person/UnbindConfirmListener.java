/*
 * Confirm button of the unbind dialog: on click it looks up the item at the owner's stored
 * position and passes its id to deleteAccount.
 */
package com.lorlator.caller.person;

import android.view.View;

class UnbindConfirmListener implements View.OnClickListener {

    final AccountItemLongClickListener owner;

    UnbindConfirmListener(AccountItemLongClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.adapter.activity.deleteAccount(owner.adapter.getItem(owner.position).getId());
    }
}
