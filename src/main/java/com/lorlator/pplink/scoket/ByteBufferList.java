package com.lorlator.pplink.scoket;

import java.nio.ByteBuffer;

/**
 * The data of one read: for a datagram socket, one whole datagram.
 */
public class ByteBufferList {
    private ByteBuffer buffer;

    public ByteBufferList(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    /**
     * All the data, from position 0, big-endian.
     */
    public ByteBuffer getAll() {
        return buffer;
    }

    /**
     * Lets go of the data.
     */
    public void recycle() {
        buffer = null;
    }
}
