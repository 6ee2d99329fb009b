/*
 * Three-byte header that opens every message: version, appType and mode, one byte each in that
 * order. Values are stored as raw bytes and read back through Utils.unSignNum. The MODE_ constants
 * select the body layout in PPCodec and the handling in UDPPPLink.
 */
package com.lorlator.pplink.message;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * 应用层头部
 */
public class PPHeader {

    private byte version; // 1个字节
    private byte appType;    // 1个字节
    private byte mode;    // 1个字节

    /**
     * 消息头长度
     */
    public final static int MESSAGE_HEADER_LENGTH = 3;

    public final static int APP_TYPE_ANDROID_RUNNER = 0x22;
    public final static int APP_TYPE_ANDROID_CALLER = 0x20;

    /**
     * 心跳
     **/
    public final static int MODE_HEARTBEAT = 0x01;

    /**
     * 简单心跳
     **/
    public final static int MODE_SIMPLE_HEARTBEAT = 0x02;
    /**
     * 推送消息
     **/
    public final static int MODE_PUSH_MESSAGE = 0x03;

    /**
     * 下发实时位置
     */
    public final static int MODE_GET_LOC = 0x04;

    /**
     * 心跳回调
     **/
    public final static int MODE_HEARTBEAT_ACK = 0xfe;
    /**
     * 推送消息回调
     **/
    public final static int MODE_PUSH_MESSAGE_ACK = 0xff;

    /**
     * 下发位置回调
     */
    public final static int MODE_GET_LOC_ACK = 0xfd;

    /**
     * Only the low 8 bits of each int are kept. For example, 0xfe is stored as the byte -2, and
     * 0x120 would be stored the same as 0x20.
     */
    public PPHeader(int version, int appType, int mode) {
        this.version = (byte) version;
        this.appType = (byte) appType;
        this.mode = (byte) mode;
    }

    public PPHeader(byte version, byte appType, byte mode) {
        this.version = version;
        this.appType = appType;
        this.mode = mode;
    }


    /**
     * Written in the same order that decode reads, so a header round-trips.
     */
    public ByteBuffer toByteBuffer() {
        ByteBuffer buffer = ByteBuffer.allocate(MESSAGE_HEADER_LENGTH);
        buffer.put(version);
        buffer.put(appType);
        buffer.put(mode);
        ((Buffer) buffer).flip();
        return buffer;
    }

    public int getVersion() {
        return Utils.unSignNum(version);
    }

    public int getAppType() {
        return Utils.unSignNum(appType);
    }

    public int getMode() {
        return Utils.unSignNum(mode);
    }

    public static PPHeader decode(ByteBuffer byteBuffer) {
        // Arguments evaluate left to right, so the three bytes are taken as version, appType, then
        // mode, and the buffer advances by three.
        return new PPHeader(byteBuffer.get(), byteBuffer.get(), byteBuffer.get());
    }


    /**
     * Lets an existing header be given a different mode without rebuilding it.
     */
    public void setMode(byte mode) {
        this.mode = mode;
    }

    @Override
    public String toString() {
        return String.format("header:[version:%d,appType:%d,mode:%d]",
                this.getVersion(), this.getAppType(), this.getMode());
    }
}
