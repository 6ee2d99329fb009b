/*
 * Dismisses the fragment's progress indicator; MemberInfoFutureTask posts it to the UI thread once
 * loading ends.
 */
package com.lorlator.caller.person;

class HideLoadingRunnable implements Runnable {

	final MemberInfoFutureTask task;

	HideLoadingRunnable(MemberInfoFutureTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.fragment.dismissProgress();
	}

}
