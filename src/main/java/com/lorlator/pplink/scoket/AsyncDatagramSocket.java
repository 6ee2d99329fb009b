/*
 * Wraps a connected DatagramChannel; AsyncServer runs run on its own thread, which blocks in read
 * and copies each datagram into its own buffer before handing it on. send, close and disconnect
 * act on the channel from other threads, and close ends the loop.
 */
package com.lorlator.pplink.scoket;

import com.lorlator.pplink.scoket.callback.DataCallback;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.PortUnreachableException;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;

/**
 * A connected UDP socket: each datagram that arrives goes to the data callback, one call per
 * datagram, on the socket's reader thread.
 */
public class AsyncDatagramSocket implements DataEmitter, Runnable {
    private final DatagramChannel channel;
    /**
     * Volatile, so the reader thread sees a callback set from another thread.
     */
    private volatile DataCallback dataCallback;

    AsyncDatagramSocket(DatagramChannel channel) {
        this.channel = channel;
    }

    public void setDataCallback(DataCallback callback) {
        dataCallback = callback;
    }

    public boolean isOpen() {
        return channel.isOpen();
    }

    public void send(InetSocketAddress address, ByteBuffer buffer) throws IOException {
        channel.send(buffer, address);
    }

    public void close() throws IOException {
        channel.close();
    }

    public void disconnect() throws IOException {
        channel.disconnect();
    }

    @Override
    public void run() {
        // 65536 bytes holds any UDP payload, so no datagram is cut short; the buffer is reused for
        // every read.
        ByteBuffer in = ByteBuffer.allocate(65536);
        while (channel.isOpen()) {
            try {
                in.clear();
                channel.read(in);
            } catch (PortUnreachableException e) {
                // Nothing listens there yet: the next datagram may still get an answer.
                continue;
            } catch (IOException e) {
                // Any other failure, closing included, ends the thread.
                return;
            }
            in.flip();
            // Copied to an exact-size buffer because in is cleared for the next read.
            ByteBuffer datagram = ByteBuffer.allocate(in.remaining());
            datagram.put(in).flip();
            // Read once into a local, so a callback replaced in between is not half-used.
            DataCallback callback = dataCallback;
            if (callback != null) {
                callback.onDataAvailable(this, new ByteBufferList(datagram));
            }
        }
    }
}
