/*
 * Back-key handler for AlertDialogBuilder dialogs: onKey returns true, consuming the event, only
 * for KEYCODE_BACK while the builder's backKeyDismissible is false.
 */
package com.lorlator.caller.widget;

import android.content.DialogInterface;
import android.view.KeyEvent;

class AlertDialogKeyListener implements DialogInterface.OnKeyListener {

	final AlertDialogBuilder builder;

	AlertDialogKeyListener(AlertDialogBuilder builder) {
		this.builder = builder;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return (keyCode == KeyEvent.KEYCODE_BACK) && !builder.backKeyDismissible;
	}
}
