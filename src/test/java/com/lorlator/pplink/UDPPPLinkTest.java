package com.lorlator.pplink;

import static com.lorlator.caller.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.lorlator.pplink.message.PPHeader;
import com.lorlator.pplink.message.PPHeartbeatACK;
import com.lorlator.pplink.message.PPPushMessage;
import com.lorlator.pplink.message.PPSimpleHeartbeat;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** UDPPPLink keeps its socket while datagrams arrive and opens a new one after a silence; it takes only its app type's pushes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UDPPPLinkTest {

    /**
     * Takes the next datagram and checks that it is 19 bytes with mode 0x02 at offset 2, after the
     * 3-byte header's first two bytes. The source address it returns tells one client socket from
     * the next.
     */
    private static SocketAddress heartbeatFrom(DatagramSocket server) throws Exception {
        DatagramPacket p = new DatagramPacket(new byte[64], 64);
        server.receive(p);
        assertEquals(19, p.getLength());
        assertEquals(0x02, p.getData()[2]);
        return p.getSocketAddress();
    }

    @Test
    public void aReplyKeepsTheSocketAndSilencePastTheTimeoutRenewsIt() throws Exception {
        InetAddress addr = InetAddress.getByName(System.getProperty("stub.addr", "127.0.0.1"));
        try (DatagramSocket server = new DatagramSocket(0, addr)) {
            server.setSoTimeout(5000);
            // The test reads 3000 as the silence timeout in milliseconds: the 3300 ms sleep below
            // must exceed it, and the ACK before that must not.
            UDPPPLink link = new UDPPPLink(new InetSocketAddress(addr, server.getLocalPort()), 32, 3000);
            // The supplier is asked for a fresh message on every heartbeat, including the one
            // start() sends.
            link.setHeartbeatSender(() -> new PPSimpleHeartbeat(1, 32, "0123456789abcdef0123456789abcdef"));
            link.start();
            SocketAddress first = heartbeatFrom(server);

            byte[] ack = new byte[4];
            // The ACK encodes to exactly 4 bytes; get() would throw BufferUnderflowException if
            // fewer remained.
            new PPHeartbeatACK(1, 32, 0).toByteBuffer().get(ack);
            server.send(new DatagramPacket(ack, 4, first));
            // Waiting until the link has counted the ACK ensures the next heartbeat is sent after
            // the reply was seen, so the socket is kept.
            await("the ACK", () -> link.getReceivePackNum() == 1);
            link.heartbeat();
            assertEquals(first, heartbeatFrom(server));

            // 3300 ms with no datagram from the server is 300 ms past the timeout, so the next
            // heartbeat must go out through a new socket.
            Thread.sleep(3300);
            link.heartbeat();
            assertNotEquals(first, heartbeatFrom(server));
            // Three sends: the one start() makes plus two heartbeat() calls. The ACK is received,
            // not sent, so it is not counted here.
            assertEquals(3, link.getSentPackNum());
            link.stop();
        }
    }

    @Test
    public void aRunningLinkAcksAndDeliversOnlyPushesForItsAppType() throws Exception {
        InetAddress addr = InetAddress.getByName(System.getProperty("stub.addr", "127.0.0.1"));
        try (DatagramSocket server = new DatagramSocket(0, addr)) {
            server.setSoTimeout(5000);
            // No timeout argument: the default constructor's value only has to outlast this test's
            // few seconds.
            UDPPPLink link = new UDPPPLink(new InetSocketAddress(addr, server.getLocalPort()), 32);
            link.setHeartbeatSender(() -> new PPSimpleHeartbeat(1, 32, "0123456789abcdef0123456789abcdef"));
            List<Integer> delivered = new CopyOnWriteArrayList<>();
            link.setPPLinkListener((type, msgId, msg) -> delivered.add(msgId));
            link.start();
            SocketAddress client = heartbeatFrom(server);

            // The runner's push (msgId 1) is sent before the caller's (32, msgId 2). If the link
            // acked the wrong app type, the first ACK read below would carry 1.
            for (int[] push : new int[][] {{PPHeader.APP_TYPE_ANDROID_RUNNER, 1}, {32, 2}}) {
                ByteBuffer b = new PPPushMessage(new PPHeader(1, push[0], PPHeader.MODE_PUSH_MESSAGE), new byte[16], push[1], 1, new byte[] {'x'}).toByteBuffer();
                // array() with remaining() assumes the buffer starts at offset 0 and position 0,
                // as the freshly built message does.
                server.send(new DatagramPacket(b.array(), b.remaining(), client));
            }
            DatagramPacket ack = new DatagramPacket(new byte[64], 64);
            server.receive(ack);
            // An ACK holds the msgId as a big-endian int at bytes 3 to 6, right after the header.
            // The first ACK carrying 2 shows push 1 got none.
            assertEquals("the runner's push is not acked", 2, ByteBuffer.wrap(ack.getData(), 3, 4).getInt());
            await("the caller's push", () -> !delivered.isEmpty());
            assertEquals(Collections.singletonList(2), delivered);
            link.stop();
        }
    }
}
