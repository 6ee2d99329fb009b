/*
 * Reply to a push message: the header, a 4-byte msgId, then the 16-byte source id, 23 bytes in
 * all. In this layout msgId comes before id, the reverse of PPPushMessage.
 */
package com.lorlator.pplink.message;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * push message 推送回复消息
 */
public class PPPushMessageACK extends PPBaseMessage {

    /**
     * 请求块包id
     */
    private int msgId;

    /**
     * 源用户id
     *
     * @length 16
     */
    private byte[] id;

    @Override
    public ByteBuffer toByteBuffer() {
        // 3 + 4 + 16 = 23 bytes. The constructor's 16-byte check keeps the id from overflowing
        // this buffer.
        ByteBuffer buffer = ByteBuffer.allocate(23);
        buffer.put(this.getHeader().toByteBuffer());
        buffer.putInt(msgId);
        buffer.put(id);
        ((Buffer) buffer).flip();
        return buffer;
    }

    @Override
    public ByteBuffer ACK() {
        // Acknowledgements get no reply; this always throws.
        throw new IllegalArgumentException("PPPushMessageACK not impl ACK");
    }

    public PPPushMessageACK(PPHeader header, int msgId, byte[] id) {
        if (id.length != 16) {
            throw new IllegalArgumentException("PPPushMessageACK id byte size must be 16");
        }
        this.setHeader(header);
        this.msgId = msgId;
        this.id = id;
    }

    public int getMsgId() {
        return msgId;
    }

    public String getId() {
        return Utils.bytes2HexString(id);
    }

    @Override
    public String toString() {
        return String.format("[header:[version:%d,appType:%d,mode:%d],msgId:%d,id:%s]",
                this.getVersion(), this.getAppType(), this.getMode(), getMsgId(), getId());
    }
}
