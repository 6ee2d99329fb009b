// Stand-in for AMap's search SDK (a cloud service needing the maker's key): a walking route is the
// straight path between the two points, with its real length and a time at walking pace, on the main looper.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.Collections;

import stubs.Places;

public class RouteSearch {

    public static final int WalkDefault = 0;

    /** Walking pace in metres a second (4.5 km/h). */
    private static final double WALK_SPEED = 1.25;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class WalkRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode;

        public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }

        public int getMode() {
            return mode;
        }
    }

    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    /**
     * The route is worked out at once on the calling thread, and only its delivery is posted. The
     * query's mode is never read, and the code passed on is always 1000, the success code, where
     * AMap's asks its server.
     */
    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        LatLonPoint from = query.getFromAndTo().getFrom();
        LatLonPoint to = query.getFromAndTo().getTo();
        double metres = Places.distance(from.getLatitude(), from.getLongitude(), to.getLatitude(), to.getLongitude());
        final WalkRouteResult result = new WalkRouteResult(from, to,
                Collections.singletonList(new WalkPath((float) metres, Math.round(metres / WALK_SPEED))));
        final OnRouteSearchListener l = listener;
        new Handler(Looper.getMainLooper()).post(() -> l.onWalkRouteSearched(result, 1000));
    }
}
