package com.lorlator.caller.widget;

class WheelSnapBackwardRunnable implements Runnable {

	final WheelSnapRunnable outer;
	final int offset;
	final int index;

	WheelSnapBackwardRunnable(WheelSnapRunnable outer, int offset, int index) {
		this.outer = outer;
		this.offset = offset;
		this.index = index;
	}

	@Override
	public void run() {
		// Current item's start: 130 - 10 = 120, keeping the truncated index.
		outer.wheelView.smoothScrollTo(0, outer.wheelView.initialY - offset);
		outer.wheelView.selectedIndex = index + outer.wheelView.offset;
		outer.wheelView.notifySelected();
	}
}
