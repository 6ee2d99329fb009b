// Stand-in for AMap's location SDK (needs the maker's key and cloud): hands on the fixes of Android's
// LocationManager (GPS and network providers, at the option's interval) to its listeners as AMapLocations.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.Fixes;

public class AMapLocationClient {

    private final Fixes fixes;
    private final List<AMapLocationListener> listeners = new CopyOnWriteArrayList<AMapLocationListener>();
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private AMapLocation last;

    public AMapLocationClient(Context context) {
        fixes = new Fixes(context, this::deliver);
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
        fixes.listen(option.getInterval());
        fixes.postNewestKnown(this::deliver);
    }

    public void stopLocation() {
        started = false;
        fixes.stop();
    }

    public AMapLocation getLastKnownLocation() {
        if (last == null) {
            Location known = fixes.newestKnown();
            return known == null ? null : new AMapLocation(known, option.isNeedAddress());
        }
        return last;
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
