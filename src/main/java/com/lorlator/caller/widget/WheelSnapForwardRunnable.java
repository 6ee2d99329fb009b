/*
 * Rounds a stopped wheel up: it scrolls to initialY - offset + itemHeight and selects one past
 * index plus the wheel's offset. For example, initialY 150, offset 30 and itemHeight 40 give y
 * 160.
 */
package com.lorlator.caller.widget;

class WheelSnapForwardRunnable implements Runnable {
	final WheelSnapRunnable snapRunnable;
	final int offset;
	final int index;

	WheelSnapForwardRunnable(WheelSnapRunnable snapRunnable, int offset, int index) {
		this.snapRunnable = snapRunnable;
		this.offset = offset;
		this.index = index;
	}

	@Override
	public void run() {
		snapRunnable.wheelView.smoothScrollTo(0, snapRunnable.wheelView.initialY - offset + snapRunnable.wheelView.itemHeight);
		snapRunnable.wheelView.selectedIndex = index + snapRunnable.wheelView.offset + 1;
		snapRunnable.wheelView.notifySelected();
	}
}
