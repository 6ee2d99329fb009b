package com.lorlator.pplink.scoket;

/**
 * A source of incoming data; it hands itself to the DataCallback with each piece of data.
 */
public interface DataEmitter {
}
