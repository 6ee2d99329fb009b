/*
 * Contract for cancelling a pending operation and asking whether it was cancelled or is done.
 */
package com.lorlator.pplink.scoket.future;

public interface Cancellable {
	public boolean cancel();
	public boolean isCancelled();
	public boolean isDone();
}
