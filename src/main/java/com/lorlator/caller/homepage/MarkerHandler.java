/*
 * Redraws the rider marker whenever any message arrives, ignoring the message's contents. It
 * removes the old marker, adds a new one at the activity's startLatLng, and then requests a
 * walking route from there. The route goes to fromLatLng when type is 0 and to toLatLng otherwise.
 * startLatLng must therefore be set before the message is sent.
 */
package com.lorlator.caller.homepage;

import android.os.Handler;
import android.os.Message;

import com.amap.api.maps2d.model.MarkerOptions;
import com.lorlator.caller.util.Logger;

class MarkerHandler extends Handler {
    final RouteActivity activity;

    MarkerHandler(RouteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if(activity.riderMarker != null) {
            activity.riderMarker.remove();
        }
        MarkerOptions markOp = new MarkerOptions().position(activity.startLatLng).icon(activity.markerIconQi);
        Logger.debug(activity.TAG, "change point : " + activity.startLatLng.latitude+"----"+activity.startLatLng.longitude);
        activity.riderMarker = activity.aMap.addMarker(markOp);
        activity.searchWalkRoute(
                activity.startLatLng,
                activity.type == 0 ? activity.fromLatLng : activity.toLatLng
        );
    }
}
