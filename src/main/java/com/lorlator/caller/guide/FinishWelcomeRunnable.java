/*
 * Closes the welcome screen when run, fading it out with no animation for the screen that appears
 * next.
 */
package com.lorlator.caller.guide;

class FinishWelcomeRunnable implements Runnable {
	final WelcomeActivity activity;

	FinishWelcomeRunnable(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.finish();
		activity.overridePendingTransition(0, android.R.anim.fade_out);
	}
}
