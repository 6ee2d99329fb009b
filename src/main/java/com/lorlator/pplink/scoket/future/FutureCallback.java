/*
 * Callback for a future's outcome, given the exception and the result together.
 */
package com.lorlator.pplink.scoket.future;

public interface FutureCallback<T> {
	public void onCompleted(Exception e, T result);
}
