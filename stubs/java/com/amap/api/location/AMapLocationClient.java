// Stand-in for AMap's location SDK (needs the maker's key and cloud): hands on the fixes of Android's
// LocationManager (GPS and network providers, at the option's interval) to its listeners as AMapLocations.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMapLocationClient {

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final LocationManager locationManager;
    private final List<AMapLocationListener> listeners = new CopyOnWriteArrayList<AMapLocationListener>();
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private AMapLocation last;

    private final LocationListener fixListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    /** Asks for updates and hands on the newest fix already known, if any, at once. */
    public void startLocation() {
        started = true;
        List<String> providers = locationManager.getAllProviders();
        for (String provider : PROVIDERS) {
            if (providers.contains(provider)) {
                locationManager.requestLocationUpdates(provider, option.getInterval(), 0, fixListener,
                        Looper.getMainLooper());
            }
        }
        final Location known = newestKnown();
        if (known != null) {
            new Handler(Looper.getMainLooper()).post(() -> deliver(known));
        }
    }

    public void stopLocation() {
        started = false;
        locationManager.removeUpdates(fixListener);
    }

    public AMapLocation getLastKnownLocation() {
        if (last == null) {
            Location known = newestKnown();
            return known == null ? null : new AMapLocation(known, option.isNeedAddress());
        }
        return last;
    }

    private Location newestKnown() {
        Location newest = null;
        for (String provider : PROVIDERS) {
            Location l = locationManager.getLastKnownLocation(provider);
            if (l != null && (newest == null || l.getTime() > newest.getTime())) {
                newest = l;
            }
        }
        return newest;
    }

    private void deliver(Location fix) {
        if (!started) {
            return;
        }
        last = new AMapLocation(fix, option.isNeedAddress());
        for (AMapLocationListener l : listeners) {
            l.onLocationChanged(last);
        }
    }
}
