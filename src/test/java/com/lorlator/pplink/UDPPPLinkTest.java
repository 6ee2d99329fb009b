package com.lorlator.pplink;

import static com.lorlator.caller.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.lorlator.pplink.message.PPHeartbeatACK;
import com.lorlator.pplink.message.PPSimpleHeartbeat;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** UDPPPLink keeps its socket while datagrams arrive and opens a new one after a silence. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UDPPPLinkTest {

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
            UDPPPLink link = new UDPPPLink(new InetSocketAddress(addr, server.getLocalPort()), 32, 3000);
            link.setHeartbeatSender(() -> new PPSimpleHeartbeat(1, 32, "0123456789abcdef0123456789abcdef"));
            link.start();
            SocketAddress first = heartbeatFrom(server);

            byte[] ack = new byte[4];
            new PPHeartbeatACK(1, 32, 0).toByteBuffer().get(ack);
            server.send(new DatagramPacket(ack, 4, first));
            await("the ACK", () -> link.getReceivePackNum() == 1);
            link.heartbeat();
            assertEquals(first, heartbeatFrom(server));

            Thread.sleep(3300);
            link.heartbeat();
            assertNotEquals(first, heartbeatFrom(server));
            assertEquals(3, link.getSentPackNum());
            link.stop();
        }
    }
}
