// Stand-in for Baidu's location SDK (needs the maker's key and cloud): hands on the fixes of Android's
// LocationManager (GPS and network providers, every scan span) to its listeners as BDLocations.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final LocationManager locationManager;
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
    private final LocationClientOption option = new LocationClientOption();
    private boolean started;
    private BDLocation last;

    private final LocationListener fixListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
            if (option.getScanSpan() < 1000) {
                locationManager.removeUpdates(this);
            }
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

    public LocationClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The client's own option: changes to it apply to the next start or request. */
    public LocationClientOption getLocOption() {
        return option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        if (option.getScanSpan() >= 1000) {
            listen();
        }
    }

    /** Hands on the newest fix already known, and asks for the next one when locating once a request. */
    public void requestLocation() {
        if (!started) {
            return;
        }
        if (option.getScanSpan() < 1000) {
            listen();
        }
        Location newest = null;
        for (String provider : PROVIDERS) {
            Location l = locationManager.getLastKnownLocation(provider);
            if (l != null && (newest == null || l.getTime() > newest.getTime())) {
                newest = l;
            }
        }
        final Location known = newest;
        if (known != null) {
            new Handler(Looper.getMainLooper()).post(() -> deliver(known));
        }
    }

    public BDLocation getLastKnownLocation() {
        return last;
    }

    public void stop() {
        started = false;
        locationManager.removeUpdates(fixListener);
    }

    private void listen() {
        List<String> providers = locationManager.getAllProviders();
        for (String provider : PROVIDERS) {
            if (providers.contains(provider)) {
                locationManager.requestLocationUpdates(provider, option.getScanSpan(), 0, fixListener,
                        Looper.getMainLooper());
            }
        }
    }

    private void deliver(Location fix) {
        if (!started) {
            return;
        }
        last = new BDLocation(fix, option.isNeedAddress());
        for (BDLocationListener l : listeners) {
            l.onReceiveLocation(last);
        }
    }
}
