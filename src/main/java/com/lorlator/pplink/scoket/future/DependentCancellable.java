/*
 * A Cancellable that can be linked to a parent Cancellable through setParent.
 */
package com.lorlator.pplink.scoket.future;

public interface DependentCancellable extends Cancellable {
	public DependentCancellable setParent(Cancellable parent);
}
