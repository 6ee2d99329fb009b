package com.lorlator.caller.base;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.LatLng;

/**
 * Makes the fragment's map follow each location fix. aMap must already be set; a null location
 * goes on to mapCallback, which reports the failed fix.
 */
class MapFragmentLocationListener implements AMapLocationListener {

    final MapFragment fragment;

    MapFragmentLocationListener(MapFragment mapFragment) {
        this.fragment = mapFragment;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // The camera moves before the mapCallback hook runs.
        if (amapLocation != null) {
            fragment.aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude())));
        }

        fragment.mapCallback(amapLocation);
    }
}
