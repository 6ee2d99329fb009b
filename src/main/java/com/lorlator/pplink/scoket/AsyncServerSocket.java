/*
 * Handle for a listening server socket that reports its bound port and stops it.
 */
package com.lorlator.pplink.scoket;

public interface AsyncServerSocket {
    public int getLocalPort();
    public void stop();
}
