package com.lorlator.caller.base;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.LatLng;

/**
 * Makes the fragment's map follow each location fix. The location must not be null, and aMap must
 * already be set.
 */
class MapFragmentLocationListener implements AMapLocationListener {

    final MapFragment fragment;

    MapFragmentLocationListener(MapFragment mapFragment) {
        this.fragment = mapFragment;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // The camera moves before the mapCallback hook runs.
        fragment.aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude())));

        fragment.mapCallback(amapLocation);
    }
}
