/*
 * Rounds a stopped wheel down: it scrolls back by offset and selects index plus the wheel's
 * offset. For example, with initialY 130 and offset 10 it scrolls to y 120.
 */
package com.lorlator.caller.widget;

class WheelSnapBackwardRunnable implements Runnable {

	final WheelSnapRunnable snapRunnable;
	final int offset;
	final int index;

	WheelSnapBackwardRunnable(WheelSnapRunnable snapRunnable, int offset, int index) {
		this.snapRunnable = snapRunnable;
		this.offset = offset;
		this.index = index;
	}

	@Override
	public void run() {
		snapRunnable.wheelView.smoothScrollTo(0, snapRunnable.wheelView.initialY - offset);
		snapRunnable.wheelView.selectedIndex = index + snapRunnable.wheelView.offset;
		snapRunnable.wheelView.notifySelected();
	}
}
