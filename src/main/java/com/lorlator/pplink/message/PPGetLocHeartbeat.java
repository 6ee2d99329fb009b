/*
 * Request for a real-time location: a header with mode MODE_GET_LOC followed by a 16-byte id, 19
 * bytes in all. ACK(lon, lat) builds the matching location answer.
 */
package com.lorlator.pplink.message;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * 获取位置消息
 */
public class PPGetLocHeartbeat extends PPBaseMessage {

    /**
     * 请求的id
     * length 16
     */
    private byte id[];

    public String getId() {
        return Utils.bytes2HexString(id);
    }

    public PPGetLocHeartbeat(PPHeader header, byte[] id) {
        this.id = id;
        this.setHeader(header);
    }

    public PPGetLocHeartbeat(int version, int appType, String id) {
        // The id arrives as 32 characters, which must become the 16 id bytes that toByteBuffer's
        // 19-byte layout expects.
        if (id.length() != 32) {
            throw new IllegalArgumentException("PPGetLocHeartbeat id length must be 32");
        }
        this.id = Utils.hexString2Bytes(id);
        this.setHeader(new PPHeader(version, appType, PPHeader.MODE_GET_LOC));
    }

    @Override
    public ByteBuffer toByteBuffer() {
        // 3 header bytes plus 16 id bytes.
        ByteBuffer buffer = ByteBuffer.allocate(19);
        buffer.put(this.getHeader().toByteBuffer());
        buffer.put(id);
        ((Buffer) buffer).flip();
        return buffer;
    }

    @Override
    public ByteBuffer ACK() {
        // Only the two-argument ACK produces a reply; this form always throws.
        throw new IllegalArgumentException("PPGetLocHeartbeat not impl ACK");
    }


    public ByteBuffer ACK(Double lon, Double lat) {
        // The answer echoes the request's version, appType and id, with the mode set to
        // MODE_GET_LOC_ACK.
        return new PPGetLocHeartbeatACK(new PPHeader(this.getHeader().getVersion(), this.getHeader().getAppType(), PPHeader.MODE_GET_LOC_ACK), id, lon, lat).toByteBuffer();
    }

}
