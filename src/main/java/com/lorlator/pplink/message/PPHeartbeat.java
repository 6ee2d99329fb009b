/*
 * Full heartbeat carrying a 16-byte device id and a longitude/latitude pair, 35 bytes on the wire.
 * ACK() answers it with a PPHeartbeatACK of status 0. The three constructors differ in how the id
 * and header arrive: a 32-character string with a fresh MODE_HEARTBEAT header, raw bytes with a
 * given header, or a string with a given header.
 */
package com.lorlator.pplink.message;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * 完整心跳包
 */
public class PPHeartbeat extends PPBaseMessage {
    private byte[] id;

    private Double lon;
    private Double lat;

    @Override
    public ByteBuffer toByteBuffer() {
        // 3 header bytes plus 16 id bytes plus 8 bytes for each double. lon and lat must be
        // non-null, because putDouble unboxes them.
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
        // The reply keeps the version and appType and uses status 0. The PPHeartbeatACK
        // constructor sets the MODE_HEARTBEAT_ACK mode itself.
        return new PPHeartbeatACK(this.getHeader().getVersion(), this.getHeader().getAppType(), 0).toByteBuffer();
    }

    /**
     * 生成一个心跳对象
     *
     * @param version 版本号
     * @param appType app类型
     * @param id      设备id
     * @param lon     经度
     * @param lat     纬度
     */
    public PPHeartbeat(int version, int appType, String id, Double lon, Double lat) {
        // A 32-character id string is required before conversion to the 16 bytes that the 35-byte
        // layout assumes.
        if (id.length() != 32) {
            throw new IllegalArgumentException("PPHeartbeat id length must be 32");
        }
        this.id = Utils.hexString2Bytes(id);
        this.setHeader(new PPHeader(version, appType, PPHeader.MODE_HEARTBEAT));
        this.lon = lon;
        this.lat = lat;
    }

    /**
     * 生成一个心跳对象
     *
     * @param header header 对象
     * @param id     设备id
     * @param lon    经度
     * @param lat    纬度
     */
    public PPHeartbeat(PPHeader header, byte id[], Double lon, Double lat) {
        // The byte form is checked directly; PPCodec reaches this constructor with the 16 bytes it
        // has just read.
        if (id.length != 16) {
            throw new IllegalArgumentException("PPHeartbeat id byte size must be 16");
        }
        this.id = id;
        this.setHeader(header);
        this.lon = lon;
        this.lat = lat;
    }

    /**
     * 生成一个心跳对象
     *
     * @param header header 对象
     * @param id     设备id
     * @param lon    经度
     * @param lat    纬度
     */
    public PPHeartbeat(PPHeader header, String id, Double lon, Double lat) {
        // The given header is used as is, so its mode is not forced to MODE_HEARTBEAT here.
        if (id.length() != 32) {
            throw new IllegalArgumentException("PPHeartbeat id length must be 32");
        }
        this.id = Utils.hexString2Bytes(id);
        this.setHeader(header);
        this.lon = lon;
        this.lat = lat;
    }

    public String getId() {
        return Utils.bytes2HexString(id);
    }

    public Double getLon() {
        return lon;
    }

    public Double getLat() {
        return lat;
    }

    @Override
    public String toString() {
        return String.format("PPHeartbeat:[header:[version:%d,appType:%d,mode:%d],id:%s,lon:%f,lat:%f]",
                this.getVersion(), this.getAppType(), this.getMode(), this.getId(), this.getLon(), this.getLat());
    }
}
