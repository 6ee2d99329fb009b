package com.lorlator.caller.widget;

public class ItemSelectionStub {
	
	/**
	 * Empty body, so selections are ignored unless a subclass overrides this.
	 */
	public void onItemSelected(int selectedIndex, String item) {

	}
}
