/*
 * Listener for a server socket, told when listening starts and when each connection is accepted,
 * and, as a CompletedCallback, when it ends.
 */
package com.lorlator.pplink.scoket.callback;

import com.lorlator.pplink.scoket.AsyncServerSocket;
import com.lorlator.pplink.scoket.AsyncSocket;

public interface ListenCallback extends CompletedCallback {
    public void onListening(AsyncServerSocket socket);

    public void onAccepted(AsyncSocket socket);
}
