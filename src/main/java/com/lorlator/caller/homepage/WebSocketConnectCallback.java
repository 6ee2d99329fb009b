/*
 * Completes a web socket connection for the route screen. A failed connect only prints its stack
 * trace. A connected socket gets text and binary callbacks, which reach the activity through this
 * object.
 */
package com.lorlator.caller.homepage;

import com.koushikdutta.async.http.WebSocket;

class WebSocketConnectCallback implements com.koushikdutta.async.http.AsyncHttpClient.WebSocketConnectCallback {
    final RouteActivity activity;

    WebSocketConnectCallback(RouteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(Exception e, WebSocket webSocket) {
        if (e != null) {
            e.printStackTrace();
            return;
        }

        webSocket.setStringCallback(new WebSocketStringCallback(this));

        webSocket.setDataCallback(new WebSocketDataCallback(this));
    }
}
