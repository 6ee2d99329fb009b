/*
 * Moves the guide screen on to the main screen when run, passing no view to the handler.
 */
package com.lorlator.caller.guide;

class GotoHomeRunnable implements Runnable {

	final GuideActivity activity;

	GotoHomeRunnable(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.gotoHomePager(null);
	}
}
