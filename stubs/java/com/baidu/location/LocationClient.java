// Stand-in for Baidu's location SDK (needs the maker's key and cloud): hands on the fixes of Android's
// LocationManager (GPS and network providers, every scan span) to its listeners as BDLocations.
package com.baidu.location;

import android.content.Context;
import android.location.Location;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.Fixes;

public class LocationClient {

    private final Fixes fixes;
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
    private final LocationClientOption option = new LocationClientOption();
    private boolean started;
    private BDLocation last;

    public LocationClient(Context context) {
        fixes = new Fixes(context, this::onFix);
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
            fixes.listen(option.getScanSpan());
        }
    }

    /** Hands on the newest fix already known, and asks for the next one when locating once a request. */
    public void requestLocation() {
        if (!started) {
            return;
        }
        if (option.getScanSpan() < 1000) {
            fixes.listen(option.getScanSpan());
        }
        fixes.postNewestKnown(this::deliver);
    }

    public BDLocation getLastKnownLocation() {
        return last;
    }

    public void stop() {
        started = false;
        fixes.stop();
    }

    private void onFix(Location fix) {
        deliver(fix);
        if (option.getScanSpan() < 1000) {
            fixes.stop();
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
