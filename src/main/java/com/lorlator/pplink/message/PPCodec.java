/*
 * Turns a received datagram into a message object. It reads the header, then reads the body fields
 * in the order the matching subclass writes them, chosen by the header's mode.
 */
package com.lorlator.pplink.message;

import java.nio.ByteBuffer;

public class PPCodec {

    /**
     * 解析消息
     *
     * @param byteBuffer 消息内容
     * @return 解析后的消息对象
     */
    public static PPBaseMessage decode(ByteBuffer byteBuffer) throws Exception {
        // Consumes the first three bytes; how the rest is read depends on the mode.
        PPHeader header = PPHeader.decode(byteBuffer);
        switch (header.getMode()) {
            case PPHeader.MODE_HEARTBEAT:
                return new PPHeartbeat(header, Utils.get(byteBuffer, 16), byteBuffer.getDouble(), byteBuffer.getDouble());
            case PPHeader.MODE_SIMPLE_HEARTBEAT:
                return new PPSimpleHeartbeat(header, Utils.get(byteBuffer, 16));
            case PPHeader.MODE_GET_LOC:
                return new PPGetLocHeartbeat(header, Utils.get(byteBuffer, 16));
            case PPHeader.MODE_GET_LOC_ACK:
                return new PPGetLocHeartbeatACK(header, Utils.get(byteBuffer, 16), byteBuffer.getDouble(), byteBuffer.getDouble());
            case PPHeader.MODE_PUSH_MESSAGE:
                // Java evaluates arguments left to right, so the fields come off the buffer in
                // order: the 16-byte id, the 4-byte msgId, the 1-byte type, a 2-byte length, then
                // that many body bytes.
                return new PPPushMessage(header, Utils.get(byteBuffer, 16), byteBuffer.getInt(), byteBuffer.get(), Utils.get(byteBuffer, Utils.unSignNum2Byte(byteBuffer, 2)));
            case PPHeader.MODE_HEARTBEAT_ACK:
                return new PPHeartbeatACK(header, byteBuffer.get());
            case PPHeader.MODE_PUSH_MESSAGE_ACK:
                return new PPPushMessageACK(header, byteBuffer.getInt(), Utils.get(byteBuffer, 16));
            default:
                // Unknown modes fail here, and UDPPPLink's receive callback logs the exception.
                throw new IllegalArgumentException("Mode Invalid" + header.getMode());
        }
    }
}
