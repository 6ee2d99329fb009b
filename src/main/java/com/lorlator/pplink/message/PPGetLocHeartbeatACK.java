/*
 * Location answer: the header, the 16-byte id of the request, then longitude and latitude as
 * 8-byte doubles, 35 bytes in all. UDPPPLink passes its id, lon and lat to the location listener.
 */
package com.lorlator.pplink.message;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * 获取位置响应消息
 */
public class PPGetLocHeartbeatACK extends PPBaseMessage {

    // 所请求id的位置
    private Double lon;
    private Double lat;
    private byte id[];

    /**
     * There is no length check here. toByteBuffer's 35-byte buffer relies on id having 16 bytes,
     * and on lon and lat being non-null, because putDouble unboxes them.
     */
    public PPGetLocHeartbeatACK(PPHeader header, byte id[], Double lon, Double lat) {
        this.lon = lon;
        this.lat = lat;
        this.id = id;
        this.setHeader(header);
    }

    @Override
    public ByteBuffer toByteBuffer() {
        ByteBuffer buffer = ByteBuffer.allocate(35);
        buffer.put(this.getHeader().toByteBuffer());
        buffer.put(id);
        buffer.putDouble(lon);
        buffer.putDouble(lat);
        ((Buffer) buffer).flip();
        return buffer;
    }

    @Override
    public ByteBuffer ACK() {
        // handlerMessage never asks a location answer for a reply, and this always throws.
        throw new IllegalArgumentException("PPGetLocHeartbeatACK not impl ACK");
    }

    public Double getLon() {
        return lon;
    }

    public Double getLat() {
        return lat;
    }

    public String getId() {
        return Utils.bytes2HexString(id);
    }

    @Override
    public String toString() {
        return String.format("PPGetLocHeartbeatACK:[header:[version:%d,appType:%d,mode:%d],id:%s,lon:%f,lat:%f]",
                this.getVersion(), this.getAppType(), this.getMode(), getId(), getLon(), getLat());
    }
}
