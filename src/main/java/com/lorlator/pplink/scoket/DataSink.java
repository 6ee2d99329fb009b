package com.lorlator.pplink.scoket;

/**
 * A destination for outgoing data.
 */
public interface DataSink {
}
