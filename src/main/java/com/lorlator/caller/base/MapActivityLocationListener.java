/*
 * Forwards each fix from LocationHelper to a MapActivity and reads that activity's aMap field,
 * which MapActivity's onCreate assigns. MapActivity registers this listener in onCreate and
 * removes it in onDestroy.
 */
package com.lorlator.caller.base;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.LatLng;

/**
 * Makes the map follow each location fix. A null location goes on to mapCallback alone.
 */
class MapActivityLocationListener implements AMapLocationListener {

    final MapActivity activity;

    MapActivityLocationListener(MapActivity mapActivity) {
        this.activity = mapActivity;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            activity.aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude())));
        }

        activity.mapCallback(amapLocation);
    }


}
