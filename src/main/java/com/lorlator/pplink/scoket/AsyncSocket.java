/*
 * A socket that both emits incoming data and accepts outgoing data, tied to its server.
 */
package com.lorlator.pplink.scoket;

public interface AsyncSocket extends DataEmitter, DataSink {
    public AsyncServer getServer();
}
