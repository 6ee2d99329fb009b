package com.lorlator.caller.widget;

class WheelSnapForwardRunnable implements Runnable {
	final WheelSnapRunnable outer;
	final int offset;
	final int index;

	WheelSnapForwardRunnable(WheelSnapRunnable outer, int offset, int index) {
		this.outer = outer;
		this.offset = offset;
		this.index = index;
	}

	@Override
	public void run() {
		// Next item's start: 160 - 40 + 60 = 180. That is why the index is one past the truncated
		// one.
		outer.wheelView.smoothScrollTo(0, outer.wheelView.initialY - offset + outer.wheelView.itemHeight);
		outer.wheelView.selectedIndex = index + outer.wheelView.offset + 1;
		outer.wheelView.notifySelected();
	}
}
