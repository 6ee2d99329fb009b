package com.lorlator.pplink.scoket;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.DatagramChannel;

/**
 * Opens sockets over java.nio; each datagram socket reads on its own background thread.
 */
public class AsyncServer {
    private static final AsyncServer defaultServer = new AsyncServer();

    public static AsyncServer getDefault() {
        return defaultServer;
    }

    /**
     * A datagram socket connected to the given host, already delivering what arrives.
     */
    public AsyncDatagramSocket connectDatagram(InetSocketAddress remote) throws IOException {
        DatagramChannel channel = DatagramChannel.open();
        try {
            channel.connect(remote);
        } catch (IOException e) {
            channel.close();
            throw e;
        }
        AsyncDatagramSocket socket = new AsyncDatagramSocket(channel);
        Thread reader = new Thread(socket, "AsyncServer " + remote);
        reader.setDaemon(true);
        reader.start();
        return socket;
    }
}
