/*
 * Pushed message: the header, a 16-byte source id, a 4-byte msgId, a 1-byte msgType, a two-byte
 * body length, then the body. UDPPPLink answers each one with ACK(), a PPPushMessageACK that
 * echoes msgId and id. It then hands the type, id and UTF-8 text to its listener.
 */
package com.lorlator.pplink.message;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * push message 推送
 */
public class PPPushMessage extends PPBaseMessage {

    public final static int MESSAGE_MAX_LENGTH = 512;

    /**
     * Bodies must be shorter than this, so at most 485 bytes. Adding the 26 fixed bytes gives 511,
     * which is under MESSAGE_MAX_LENGTH.
     */
    public final static int MESSAGE_MAX_MSG_LENGTH = 486;
    // length 2
    private byte[] msgLen;
    // length 16
    private byte[] id;
    private int msgId;
    private byte msgType;
    private byte[] msg;

    public int getLength() {
        // Example: a 10-byte body with the two-byte length field gives 3 + 16 + 4 + 1 + 10 + 2 =
        // 36 bytes.
        return PPHeader.MESSAGE_HEADER_LENGTH + this.id.length + 4 + 1 + this.msg.length + msgLen.length;
    }

    @Override
    public ByteBuffer toByteBuffer() {
        ByteBuffer buffer = ByteBuffer.allocate(this.getLength());
        buffer.put(this.getHeader().toByteBuffer());
        buffer.put(id);
        buffer.putInt(msgId);
        buffer.put(msgType);
        // The length field sits before the body, which is the order PPCodec reads it back in.
        buffer.put(msgLen);
        buffer.put(msg);
        ((Buffer) buffer).flip();
        return buffer;
    }


    @Override
    public ByteBuffer ACK() {
        return new PPPushMessageACK(new PPHeader(this.getVersion(), this.getAppType(), PPHeader.MODE_PUSH_MESSAGE_ACK), msgId, id).toByteBuffer();
    }

    /**
     * 构建一个推送消息对象
     *
     * @param header  消息头
     * @param id      源用户设备id
     * @param msgId   消息id
     * @param msgType 消息类型
     * @param msg     消息内容
     */
    public PPPushMessage(PPHeader header, byte[] id, int msgId, int msgType, byte[] msg) {
        if (id.length != 16) {
            throw new IllegalArgumentException("PPPushMessage id byte size must be 16");
        }
        // This is checked before msgLen is computed, and any body accepted here (485 bytes or
        // fewer) fits easily in a two-byte length.
        if (msg.length >= MESSAGE_MAX_MSG_LENGTH) {
            throw new IllegalArgumentException("PPPushMessage body byte size must be < " + MESSAGE_MAX_MSG_LENGTH);
        }
        this.msgLen = Utils.to2ByteArray(msg.length);
        this.id = id;
        this.setHeader(header);
        this.msgId = msgId;
        // Only the low 8 bits of msgType are kept; getMsgType reads them back through
        // Utils.unSignNum.
        this.msgType = (byte) msgType;
        this.msg = msg;
    }

    public int getMsgType() {
        return Utils.unSignNum(msgType);
    }


    public String getId() {
        return Utils.bytes2HexString(id);
    }

    public int getMsgId() {
        return msgId;
    }

    public String getMsg() {
        try {
            // Malformed UTF-8 is replaced with substitution characters rather than thrown, so the
            // fallback text appears only if the charset cannot be found.
            return new String(msg, "UTF-8");
        } catch (Exception e) {
            return "decode msg error";
        }
    }

    @Override
    public String toString() {
        return String.format("[header:[version:%d,appType:%d,mode:%d],id:%s,msgId:%d,msg:%s]",
                this.getVersion(), this.getAppType(), this.getMode(), getId(), getMsgId(), getMsg());
    }
}
