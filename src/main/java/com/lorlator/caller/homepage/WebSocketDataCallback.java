package com.lorlator.caller.homepage;

import com.koushikdutta.async.DataEmitter;

/**
 * Only string messages carry positions; this callback just logs that bytes arrived.
 */
class WebSocketDataCallback implements com.koushikdutta.async.a.e {
    final WebSocketConnectCallback owner;

    WebSocketDataCallback(WebSocketConnectCallback owner) {
        this.owner = owner;
    }

    @Override
    public void a(DataEmitter dataEmitter, com.koushikdutta.async.ah bb) {
        System.out.println("I got some bytes!");
        bb.m();
    }
}
