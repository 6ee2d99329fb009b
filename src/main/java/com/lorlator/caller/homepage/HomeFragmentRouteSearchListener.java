/*
 * Receives route-search results for the home map and acts only on walking results. On success it
 * removes the old plan line and clears the map, then draws the first walking path between the
 * result's start and target and zooms to fit. The path's distance goes to the fragment's handler
 * as kilometres with two decimals, and HomeFragmentMessageHandler puts it in the distance view.
 */
package com.lorlator.caller.homepage;

import android.os.Message;

import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch.OnRouteSearchListener;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.lorlator.caller.util.ToastUtil;
import com.lorlator.caller.util.route.SearchWalkRouteOverlay;

import java.text.DecimalFormat;

class HomeFragmentRouteSearchListener implements OnRouteSearchListener {

    final HomeFragment fragment;

    HomeFragmentRouteSearchListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Bus results are ignored.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {

    }

    /**
     * Driving results are ignored.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
        // Only errorCode 1000 is acted on; any other code leaves the map and the distance as they
        // were.
        if (errorCode == 1000) {
            if (fragment.markers.get("planLine") != null)
                fragment.markers.get("planLine").remove();
            if (result != null && result.getPaths() != null) {
                // Only the first returned path is drawn and measured.
                if (result.getPaths().size() > 0) {
                    final WalkPath walkPath = result.getPaths().get(0);
                    // Clearing the map removes every marker and overlay before the route is drawn.
                    fragment.aMap.clear();
                    SearchWalkRouteOverlay walkRouteOverlay = new SearchWalkRouteOverlay(
                            fragment.context, fragment.aMap, walkPath, result.getStartPos(),
                            result.getTargetPos());
                    // Removing before adding keeps the overlay from being drawn twice.
                    walkRouteOverlay.removeFromMap();
                    walkRouteOverlay.addToMap();
                    walkRouteOverlay.zoomToSpan();
                    walkRouteOverlay.setNodeIconVisibility(false);
                    // The distance is cut to whole metres before formatting; for example, 1234.9
                    // becomes 1234, which shows as "1.23".
                    int dis = (int) walkPath.getDistance();
                    Message message = new Message();
                    message.obj = new DecimalFormat("0.00").format(dis / (double) 1000);
                    fragment.handler.sendMessage(message);
                } else if (result != null && result.getPaths() == null) {
                    ToastUtil.show(fragment.context, "没有找到路线");
                }
            }
        }
    }
}
