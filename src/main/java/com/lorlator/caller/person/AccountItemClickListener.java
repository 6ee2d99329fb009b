package com.lorlator.caller.person;

import android.view.View;

import com.lorlator.caller.bean.AccountBean;

/**
 * A tap either opens the editor or picks this account for the next page.
 */
class AccountItemClickListener implements View.OnClickListener {

    final AccountAdapter adapter;

    final int position;

    AccountItemClickListener(AccountAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        AccountBean item = adapter.getItem(position);
        // When editOnTap is true, the tap edits the account. Otherwise the choice is copied
        // into activity.account and the next page opens.
        if (adapter.activity.editOnTap) {
            adapter.activity.openAccountEditor(item.getId(), item.getAccount(), item.getAccountName());
        } else {
            adapter.activity.account.setId(item.getId());
            adapter.activity.account.setAccount(item.getAccount());
            adapter.activity.account.setAccountName(item.getAccountName());
            adapter.activity.account.setAccountType(item.getAccountType());

            adapter.activity.showNextPage();
        }
    }
}
