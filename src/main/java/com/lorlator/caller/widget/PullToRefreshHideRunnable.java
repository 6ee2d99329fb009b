package com.lorlator.caller.widget;

/**
 * Ends the DONE state: the head and the foot slide away and the layout is ready for a new pull.
 */
class PullToRefreshHideRunnable implements Runnable {
	final PullToRefreshLayout layout;

	PullToRefreshHideRunnable(PullToRefreshLayout layout) {
		this.layout = layout;
	}

	@Override
	public void run() {
		if (layout.getState() == PullToRefreshLayout.DONE) {
			layout.reset();
		}
	}
}
