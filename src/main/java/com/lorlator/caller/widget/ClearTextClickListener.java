/*
 * Empties SuperEditText's inner field on click; that text change runs afterTextChanged, which then
 * hides the clear button.
 */
package com.lorlator.caller.widget;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener {
	final SuperEditText superEditText;

	ClearTextClickListener(SuperEditText superEditText) {
		this.superEditText = superEditText;
	}

	@Override
	public void onClick(View v) {
		superEditText.editText.setText(null);
	}
}
