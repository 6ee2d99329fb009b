/*
 * Heartbeat reply: the header plus one status byte, 4 bytes in all. It has no reply of its own.
 */
package com.lorlator.pplink.message;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * 心跳回复包
 */
public class PPHeartbeatACK extends PPBaseMessage {

    private byte status;

    @Override
    public ByteBuffer toByteBuffer() {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.put(this.getHeader().toByteBuffer());
        buffer.put(status);
        ((Buffer) buffer).flip();
        return buffer;
    }

    public PPHeartbeatACK(PPHeader header, byte status) {
        this.setHeader(header);
        this.status = status;
    }

    /**
     * An int status keeps only its low 8 bits, so 256 becomes 0.
     */
    public PPHeartbeatACK(PPHeader header, int status) {
        this.setHeader(header);
        this.status = (byte) status;
    }

    /**
     * Builds its own header with mode MODE_HEARTBEAT_ACK; this is the form PPHeartbeat.ACK uses.
     */
    public PPHeartbeatACK(int version, int appType, int status) {
        this.setHeader(new PPHeader(version, appType, PPHeader.MODE_HEARTBEAT_ACK));
        this.status = (byte) status;
    }

    /**
     * Returned as a signed byte, so a status sent as 0xff reads as -1.
     */
    public byte getStatus() {
        return status;
    }

    @Override
    public ByteBuffer ACK() {
        throw new IllegalArgumentException("PPHeartbeatACK not impl ACK");
    }

    @Override
    public String toString() {
        return String.format("[header:[version:%d,appType:%d,mode:%d],status:%d]",
                this.getVersion(), this.getAppType(), this.getMode(), this.getStatus());
    }
}
