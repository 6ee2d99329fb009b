/*
 * Posted task that smooth-scrolls the wheel to y = itemIndex * itemHeight; for index 3 and
 * itemHeight 40 that is y 120.
 */
package com.lorlator.caller.widget;

class WheelScrollToItemRunnable implements Runnable {
	final WheelView wheelView;
	final int itemIndex;

	WheelScrollToItemRunnable(WheelView wheelView, int itemIndex) {
		this.wheelView = wheelView;
		this.itemIndex = itemIndex;
	}

	@Override
	public void run() {
		wheelView.smoothScrollTo(0, itemIndex * wheelView.itemHeight);
	}
}
