package com.lorlator.pplink.scoket.future;

/**
 * A result that is not there yet; it can be cancelled.
 */
public interface Future<T> extends Cancellable {
}
