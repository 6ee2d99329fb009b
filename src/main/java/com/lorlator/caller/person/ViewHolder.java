/*
 * Holds one transaction row's three TextViews; ApplyCashAdapter stores it as the row's tag so
 * recycled rows skip findViewById.
 */
package com.lorlator.caller.person;

import android.widget.TextView;

class ViewHolder {

	TextView createTimeView;
	TextView tradeTypeView;
	TextView amountView;
	final ApplyCashAdapter adapter;

	ViewHolder(ApplyCashAdapter adapter) {
		this.adapter = adapter;
	}

}
