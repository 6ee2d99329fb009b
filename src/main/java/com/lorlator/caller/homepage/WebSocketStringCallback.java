/*
 * Turns each text frame from the route socket into a new start position. A frame with code 200 and
 * a data object supplies data.loc as [longitude, latitude]. For example,
 * {"code":200,"data":{"loc":[120.5,30.25]}} sets startLatLng to latitude 30.25, longitude 120.5.
 * The activity's handler is then sent an empty message. Any parse error or missing key is logged
 * and the frame is dropped.
 */
package com.lorlator.caller.homepage;

import android.os.Message;

import com.amap.api.maps2d.model.LatLng;
import com.lorlator.caller.util.Logger;
import com.koushikdutta.async.http.WebSocket;

import org.json.JSONArray;
import org.json.JSONObject;

class WebSocketStringCallback implements WebSocket.StringCallback {
    final WebSocketConnectCallback owner;

    WebSocketStringCallback(WebSocketConnectCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onStringAvailable(String s) {
        Logger.debug(owner.activity.TAG, "I got a string: " + s);
        try {
            JSONObject socketResult = new JSONObject(s);
            if(socketResult.getInt("code") == 200 && socketResult.has("data")){
                JSONArray loc = socketResult.getJSONObject("data").getJSONArray("loc");
                double latitude = Double.valueOf(loc.get(1).toString());
                double longitude = Double.valueOf(loc.get(0).toString());
                Logger.debug(owner.activity.TAG, "current point : " + latitude + "----" + longitude);
                owner.activity.startLatLng = new LatLng(latitude, longitude);
                owner.activity.handler.sendMessage(new Message());
            }
        }catch (Exception e){
            Logger.error(owner.activity.TAG, e.getMessage());
        }
    }
}
