/*
 * Receives binary frames from the route socket and only notes their arrival on standard output.
 * The bytes are never read, and the buffer list is recycled.
 */
package com.lorlator.caller.homepage;

import com.koushikdutta.async.DataEmitter;

class WebSocketDataCallback implements com.koushikdutta.async.callback.DataCallback {
    final WebSocketConnectCallback owner;

    WebSocketDataCallback(WebSocketConnectCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onDataAvailable(DataEmitter dataEmitter, com.koushikdutta.async.ByteBufferList byteBufferList) {
        System.out.println("I got some bytes!");
        byteBufferList.recycle();
    }
}
