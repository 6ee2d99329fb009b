/*
 * Holds the views of one account row. Each @ViewInject annotation names the layout id its field
 * stands for; AccountAdapter writes the texts in bindItem and attaches its listeners to itemLayout
 * in bindPosition.
 */
package com.lorlator.caller.person;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlator.caller.R;
import com.lorlator.caller.adapter.ViewHolder;
import com.lidroid.xutils.view.annotation.ViewInject;

class AccountViewHolder extends ViewHolder {

    final AccountAdapter adapter;

    @ViewInject(R.id.id)
    TextView idText;
    
    @ViewInject(R.id.accountNo)
    TextView accountNoText;

    @ViewInject(R.id.accountName)
    TextView nameText;

    @ViewInject(R.id.account)
    TextView accountText;

    @ViewInject(R.id.accountItem)
    RelativeLayout itemLayout;

    public AccountViewHolder(AccountAdapter adapter, View rootView) {
        super(rootView);
        this.adapter = adapter;
    }
}
