/*
 * Per-item click handler: dismisses the menu first, then calls the item's callback, if any, with
 * the clicked view's id and the menu.
 */
package com.lorlator.caller.widget;

import android.view.View;

class DialogMenuItemClickListener implements View.OnClickListener {
	final DialogMenu menu;
	final DialogMenuItem item;
	
	DialogMenuItemClickListener(DialogMenu menu, DialogMenuItem item) {
		this.menu = menu;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		menu.dismiss();
		if (item.listener != null) {
			item.listener.onItemClick(v.getId(), menu);
		}
	}
}
