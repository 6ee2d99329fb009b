// Stand-in for Baidu's search SDK (a cloud service needing the maker's key): a walking route is the straight
// path between the two ends, with its real length and a time at walking pace, on the main looper.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.Collections;

import stubs.Places;

public class RoutePlanSearch {

    /** Walking pace in metres a second (4.5 km/h). */
    private static final double WALK_SPEED = 1.25;

    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        LatLng from = option.from.location;
        LatLng to = option.to.location;
        double metres = Places.distance(from.latitude, from.longitude, to.latitude, to.longitude);
        final WalkingRouteResult result = new WalkingRouteResult(Collections.singletonList(
                new WalkingRouteLine(from, to, (int) Math.round(metres), (int) Math.round(metres / WALK_SPEED))));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onGetWalkingRouteResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
