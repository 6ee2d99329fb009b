/*
 * Fills each account row from an AccountBean, using account_item_layout and an AccountViewHolder.
 * HolderAdapter drives it: bindItem writes the row's texts, and bindPosition attaches click and
 * long-click listeners. Those listeners reach back through this adapter to AccountActivity to
 * edit, select or unbind the account.
 */
package com.lorlator.caller.person;

import android.content.Context;
import android.view.View;

import com.lorlator.caller.R;
import com.lorlator.caller.adapter.HolderAdapter;
import com.lorlator.caller.adapter.ViewHolder;
import com.lorlator.caller.bean.AccountBean;

class AccountAdapter extends HolderAdapter<AccountBean> {

    /**
     * The AccountActivity that the row listeners call to edit, select and unbind accounts.
     */
    final AccountActivity activity;

    public AccountAdapter(AccountActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.account_item_layout;
    }

    @Override
    protected ViewHolder createViewHolder(View view) {
        return new AccountViewHolder(this, view);
    }

    /**
     * The listeners capture this position and look up the item at click time, so they act on
     * whatever item sits there then.
     */
    @Override
    protected void bindPosition(int position, ViewHolder holder) {
        AccountViewHolder viewHolder = (AccountViewHolder) holder;

        viewHolder.itemLayout.setOnClickListener(new AccountItemClickListener(this, position));

        viewHolder.itemLayout.setOnLongClickListener(new AccountItemLongClickListener(this, position));
    }

    @Override
    protected void bindItem(AccountBean item, ViewHolder holder) {
        AccountViewHolder viewHolder = (AccountViewHolder) holder;
        // Concatenating with "" turns the numeric id into text; an int passed straight to setText
        // would be taken as a string resource id.
        viewHolder.idText.setText(item.getId() + "");
        viewHolder.nameText.setText(item.getAccountName());
        viewHolder.accountNoText.setText(item.getAccount());
        viewHolder.accountText.setText(item.getAccount());
    }
}
