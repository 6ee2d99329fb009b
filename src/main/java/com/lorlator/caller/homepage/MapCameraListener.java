package com.lorlator.caller.homepage;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.CameraPosition;

/**
 * Starts a nearby place search at the map's centre each time a camera move finishes. Moves still
 * in progress are ignored, so one gesture gives one search.
 */
class MapCameraListener implements AMap.OnCameraChangeListener {
    final SearchPoiActivity activity;

    MapCameraListener(SearchPoiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        activity.searchPOIByLatLonPoint(cameraPosition.target);
    }
}
