/*
 * Draws a walking route on the route screen, and ignores drive and bus results. When rCode is 1000
 * the map is cleared first. The first returned path is then drawn with one overlay class when the
 * activity's type is 0 and with another otherwise, and the camera is zoomed to fit it. Other codes
 * leave the map untouched.
 */
package com.lorlator.caller.homepage;

import com.amap.api.maps2d.overlay.WalkRouteOverlay;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.lorlator.caller.util.ToastUtil;
import com.lorlator.caller.util.route.QuWalkRouteOverlay;
import com.lorlator.caller.util.route.SongWalkRouteOverlay;

class RouteSearchListener implements RouteSearch.OnRouteSearchListener {
    final RouteActivity activity;

    RouteSearchListener(RouteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rCode) {

    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int rCode) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
        if (rCode == 1000) {
            activity.aMap.clear();
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    // Only the first path is drawn, even when several are returned.
                    WalkPath walkPath = result.getPaths().get(0);

                    WalkRouteOverlay walkRouteOverlay = new QuWalkRouteOverlay(activity.context, activity.aMap, walkPath,
                                    result.getStartPos(),
                                    result.getTargetPos());
                    // The overlay for type 0 is built first and replaced for any other type, so
                    // exactly one overlay is drawn.
                    if (activity.type != 0) {
                        walkRouteOverlay = new SongWalkRouteOverlay(activity.context, activity.aMap, walkPath,
                                    result.getStartPos(),
                                    result.getTargetPos());
                    }

                    walkRouteOverlay.removeFromMap();
                    walkRouteOverlay.addToMap();
                    walkRouteOverlay.zoomToSpan();
                    // Hides the overlay's per-step node icons once the overlay is on the map.
                    walkRouteOverlay.setNodeIconVisibility(false);
                } else if (result != null && result.getPaths() == null) {
                    ToastUtil.show(activity.context, "没有找到路线");
                }
            }
        }
    }
}
