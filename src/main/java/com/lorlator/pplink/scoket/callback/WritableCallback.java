/*
 * Single-method callback signalling that a sink can take more data.
 */
package com.lorlator.pplink.scoket.callback;

public interface WritableCallback {
    void onWriteable();
}
