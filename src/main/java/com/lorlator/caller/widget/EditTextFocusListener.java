package com.lorlator.caller.widget;

import android.view.View;

/**
 * The caption of a SuperEditText is enabled, and so drawn in its active state, while the field
 * has focus.
 */
class EditTextFocusListener implements View.OnFocusChangeListener {
	final SuperEditText superEditText;

	EditTextFocusListener(SuperEditText superEditText) {
		this.superEditText = superEditText;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		superEditText.caption.setEnabled(hasFocus);
	}
}
