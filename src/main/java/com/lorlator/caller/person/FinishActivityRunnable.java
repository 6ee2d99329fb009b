/*
 * Finishes the feedback activity held by its OpinionCallback, which posts this after a successful
 * submit.
 */
package com.lorlator.caller.person;

class FinishActivityRunnable implements Runnable {

	final OpinionCallback handler;

	FinishActivityRunnable(OpinionCallback handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.activity.finish();
	}

}
