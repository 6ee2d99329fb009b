/*
 * Callback told when a connect attempt ends, given its exception and socket.
 */
package com.lorlator.pplink.scoket.callback;

import com.lorlator.pplink.scoket.AsyncSocket;

public interface ConnectCallback {
    public void onConnectCompleted(Exception ex, AsyncSocket socket);
}
