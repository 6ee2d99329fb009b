/*
 * A long press on an account row opens a confirm dialog; its confirm button unbinds the row's
 * account and its cancel button does nothing.
 */
package com.lorlator.caller.person;

import android.view.View;

import com.lorlator.caller.widget.CustomDialogBuilder;

class AccountItemLongClickListener implements View.OnLongClickListener {

    final AccountAdapter adapter;

    final int position;

    AccountItemLongClickListener(AccountAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        new CustomDialogBuilder(adapter.activity).setMessage("确定要解绑这个账户吗?")
                .setPositiveButton("确定", new UnbindConfirmListener(this))
                .setNegativeButton("取消", new CancelClickListener(this)).show();

        // Returning true consumes the long press, so the row's click listener does not also fire.
        return true;
    }
}
