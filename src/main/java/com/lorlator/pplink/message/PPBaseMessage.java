/*
 * Base for every wire message. It holds the three-byte PPHeader, which subclasses set in their
 * constructors, and exposes its fields. Each subclass must encode itself and either build a reply
 * or refuse one.
 */
package com.lorlator.pplink.message;

import java.nio.ByteBuffer;

public abstract class PPBaseMessage {

    /**
     * 消息头
     */
    private PPHeader header;

    public int getVersion() {
        return header.getVersion();
    }

    public int getAppType() {
        return header.getAppType();
    }

    public int getMode() {
        return header.getMode();
    }

    public PPHeader getHeader() {
        return header;
    }

    protected void setHeader(PPHeader header) {
        this.header = header;
    }

    public abstract ByteBuffer ACK();

    public abstract ByteBuffer toByteBuffer();
}
