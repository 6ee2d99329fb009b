/*
 * Receives the edited text and its source view; SuperEditText invokes it after each change.
 */
package com.lorlator.caller.widget;

import android.view.View;

public interface OnContentChangedListener {
	public void onContentChanged(CharSequence s, View view);
}
