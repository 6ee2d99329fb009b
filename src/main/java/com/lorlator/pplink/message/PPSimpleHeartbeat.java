/*
 * A heartbeat message made of a header followed by a 16-byte id, which it can serialize and answer
 * with an acknowledgement.
 */
package com.lorlator.pplink.message;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class PPSimpleHeartbeat extends PPBaseMessage {
    private  byte[] id;

    @Override
    public ByteBuffer toByteBuffer() {
        // 19 bytes hold the 16-byte id plus the header, so the header must serialize to 3 bytes; a
        // longer one makes put throw BufferOverflowException.
        ByteBuffer bb = ByteBuffer.allocate(19);
        bb.put(getHeader().toByteBuffer());
        bb.put(id);
        ((Buffer) bb).flip();
        return bb;
    }

    public String getId() {
        return Utils.bytes2HexString(this.id);
    }

    @Override
    public ByteBuffer ACK() {
        // The acknowledgement reuses this header's version and appType.
        return new PPHeartbeatACK(getHeader().getVersion(),getHeader().getAppType(),0).toByteBuffer();
    }


    public PPSimpleHeartbeat(PPHeader header, byte[] id) {
        if (id.length != 16) {
            throw new IllegalArgumentException("PPSimpleHeartbeat id byte size must be 16");
        }
        this.id = id;
        setHeader(header);
    }

    public PPSimpleHeartbeat(int version, int appType, String id) {
        // 32 hex characters decode to exactly the 16 bytes that the id needs.
        if (id.length() != 32) {
            throw new IllegalArgumentException("PPHeartbeat id length must be 32");
        }
        this.id = Utils.hexString2Bytes(id);
        setHeader(new PPHeader(version, appType, PPHeader.MODE_SIMPLE_HEARTBEAT));
    }

    @Override
    public String toString() {
        return String.format("PPSimpleHeartbeat:[header:[version:%d,appType:%d,mode:%d],id:%s]", getVersion(), getAppType(), getMode(), getId());
    }
}
