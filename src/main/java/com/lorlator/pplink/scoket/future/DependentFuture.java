/*
 * A Future that can also be linked to a parent Cancellable.
 */
package com.lorlator.pplink.scoket.future;

public interface DependentFuture<T> extends Future<T>, DependentCancellable {
}
