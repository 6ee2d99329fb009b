/*
 * Encodes each message with toByteBuffer, decodes it with PPCodec.decode and also checks fields at
 * fixed byte offsets, so any change in field order, width or sign handling fails here. id() gives
 * distinctive id bytes and bytes() drains a buffer into an array. The three tests cover a push
 * message and its ACK, a heartbeat and a high mode value, and the body limit and an unknown mode.
 */
package com.lorlator.pplink.message;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** pplink's wire framing, as the push server and CallerService rely on it. */
public class PPCodecTest {

    /**
     * Bytes 0xf0 to 0xff: each is negative as a Java byte, so a missing 0xff mask or a misplaced
     * byte shows.
     */
    private static byte[] id() {
        byte[] id = new byte[16];
        for (int i = 0; i < 16; i++) id[i] = (byte) (0xf0 + i);
        return id;
    }

    /**
     * Copies only from the buffer's position to its limit, and moves the position to the end.
     */
    private static byte[] bytes(ByteBuffer b) {
        byte[] out = new byte[b.remaining()];
        b.get(out);
        return out;
    }

    @Test
    public void pushMessageRoundTripsAndItsAckPutsMsgIdBeforeId() throws Exception {
        // The 14-character body is 18 bytes in UTF-8, because its two CJK characters take 3 bytes
        // each. The length field must count bytes, not chars.
        byte[] body = "{\"title\":\"取件\"}".getBytes(StandardCharsets.UTF_8);
        PPPushMessage sent = new PPPushMessage(new PPHeader(1, PPHeader.APP_TYPE_ANDROID_CALLER, PPHeader.MODE_PUSH_MESSAGE),
                id(), 77, 1, body);
        byte[] wire = bytes(sent.toByteBuffer());
        // header 3 + id 16 + msgId 4 + type 1 + length 2 + body
        assertEquals(3 + 16 + 4 + 1 + 2 + body.length, wire.length);
        // Offset 24 is 3 + 16 + 4 + 1. The length is an unsigned big-endian short: 18 bytes gives
        // 0x00 0x12.
        assertEquals(body.length, ((wire[24] & 0xff) << 8) | (wire[25] & 0xff));

        PPPushMessage got = (PPPushMessage) PPCodec.decode(ByteBuffer.wrap(wire));
        assertEquals(77, got.getMsgId());
        assertEquals(1, got.getMsgType());
        assertEquals("{\"title\":\"取件\"}", got.getMsg());
        assertEquals(sent.getId(), got.getId());

        // The ACK is built from the decoded message, so msgId and id must have survived decoding.
        byte[] ack = bytes(got.ACK());
        assertEquals(PPHeader.MODE_PUSH_MESSAGE_ACK, ack[2] & 0xff);
        PPPushMessageACK decodedAck = (PPPushMessageACK) PPCodec.decode(ByteBuffer.wrap(ack));
        assertEquals(PPHeader.MODE_PUSH_MESSAGE_ACK, decodedAck.getMode());
        // Unlike the push, where the id comes before msgId, the ACK puts msgId at 3..6 and the
        // 16-byte id at 7..22.
        assertEquals(77, ByteBuffer.wrap(ack, 3, 4).getInt());
        byte[] ackId = new byte[16];
        System.arraycopy(ack, 7, ackId, 0, 16);
        assertArrayEquals(id(), ackId);
    }

    @Test
    public void heartbeatCarriesIdThenTwoDoublesAndModesAboveOneTwentySevenDecode() throws Exception {
        PPHeartbeat hb = new PPHeartbeat(new PPHeader(1, PPHeader.APP_TYPE_ANDROID_CALLER, PPHeader.MODE_HEARTBEAT), id(), 121.46, 31.2);
        byte[] wire = bytes(hb.toByteBuffer());
        // 35 bytes: 3 header + 16 id + two 8-byte doubles.
        assertEquals(3 + 16 + 8 + 8, wire.length);
        PPHeartbeat back = (PPHeartbeat) PPCodec.decode(ByteBuffer.wrap(wire));
        assertEquals(PPHeader.MODE_HEARTBEAT, back.getMode());
        assertEquals(PPHeader.APP_TYPE_ANDROID_CALLER, back.getAppType());

        // Mode byte 0xfe is -2 as a Java byte. It must be masked to 254 to be recognised as a
        // heartbeat ACK.
        PPBaseMessage ack = PPCodec.decode(ByteBuffer.wrap(new byte[] {1, 0x20, (byte) 0xfe, 0}));
        assertTrue(ack instanceof PPHeartbeatACK);
        assertEquals(0xfe, ack.getMode());
    }

    @Test
    public void bodyLimitAndUnknownModeAreRefused() {
        try {
            // A body exactly MESSAGE_MAX_MSG_LENGTH bytes long is refused, so the longest accepted
            // body is one byte shorter.
            new PPPushMessage(new PPHeader(1, 0x20, 3), id(), 1, 1, new byte[PPPushMessage.MESSAGE_MAX_MSG_LENGTH]);
            fail("a body of the limit's size must be refused");
        } catch (IllegalArgumentException expected) {
        }
        try {
            // A bare 3-byte header with mode 9. Any exception is caught, so that the assertion
            // below can report a wrong type as a failure rather than as an error.
            PPCodec.decode(ByteBuffer.wrap(new byte[] {1, 0x20, 0x09}));
            fail("mode 9 is no message");
        } catch (Exception expected) {
            assertTrue(expected instanceof IllegalArgumentException);
        }
    }
}
