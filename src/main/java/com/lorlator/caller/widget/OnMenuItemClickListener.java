package com.lorlator.caller.widget;

import android.content.DialogInterface;

/**
 * When called from a menu click, the dialog has already been dismissed.
 */
public interface OnMenuItemClickListener {

	/**
	 * @param vId 被点击view对应的id
	 * @param dialog 对应的dialog
	 */
	void onItemClick(int vId,DialogInterface dialog);
}
