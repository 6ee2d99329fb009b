/*
 * Listener base class with an empty onItemSelected, so subclasses override only what they need.
 */
package com.lorlator.caller.widget;

public class OnWheelViewListener {
	
	public void onItemSelected(int selectedIndex, String item) {

	}
}
