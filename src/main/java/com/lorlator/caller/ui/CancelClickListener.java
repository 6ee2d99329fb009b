/*
 * Click listener for the cancel button of the no-network dialog that MainActivity shows; it keeps
 * a reference to that activity.
 */
package com.lorlator.caller.ui;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final MainActivity activity;

	CancelClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

	}
}
