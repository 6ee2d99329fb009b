/*
 * Pairs a menu label with an optional click callback; DialogMenuItemClickListener reads both
 * fields.
 */
package com.lorlator.caller.widget;

public class DialogMenuItem {

	String text;
	OnMenuItemClickListener listener;
	
	public DialogMenuItem(String text,OnMenuItemClickListener listener) {
		this.text = text;
		this.listener = listener;
	}
	
}
