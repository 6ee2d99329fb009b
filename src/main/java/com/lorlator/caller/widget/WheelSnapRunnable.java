/*
 * Polls until the wheel stops scrolling, then aligns it to a whole item and reports the selection.
 */
package com.lorlator.caller.widget;

class WheelSnapRunnable implements Runnable {
	final WheelView wheelView;

	WheelSnapRunnable(WheelView wheelView) {
		this.wheelView = wheelView;
	}

	@Override
	public void run() {
		int scrollY = wheelView.getScrollY();

		// An unchanged scrollY since the last check means scrolling has stopped. Otherwise the new
		// position is stored and scrollerTask is reposted after checkDelay.
		if (wheelView.initialY - scrollY == 0) {
			int itemHeight = wheelView.itemHeight;
			int itemIndex = wheelView.initialY / itemHeight;
			int offset = wheelView.initialY % itemHeight;

			if (offset == 0) {
				wheelView.selectedIndex = itemIndex + wheelView.offset;
				wheelView.notifySelected();
			} else {
				// itemHeight must be non-zero. For example, itemHeight 40 and initialY 150 give
				// index 3 and remainder 30, which is more than 20, so the wheel snaps forward; a
				// remainder of exactly 20 snaps backward.
				if (offset > itemHeight / 2) {
					wheelView.post(new WheelSnapForwardRunnable(this, offset, itemIndex));
				} else {
					wheelView.post(new WheelSnapBackwardRunnable(this, offset, itemIndex));
				}
			}
		} else {
			wheelView.initialY = wheelView.getScrollY();
			wheelView.postDelayed(wheelView.scrollerTask, wheelView.checkDelay);
		}
	}
}
