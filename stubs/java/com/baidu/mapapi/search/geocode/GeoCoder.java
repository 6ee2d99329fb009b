// Stand-in for Baidu's search SDK (a cloud service needing the maker's key): reverse-geocodes over the
// stand-ins' place list (stubs.Places, places within 1 km), answering on the main looper.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

import stubs.Places;

public class GeoCoder {

    private static final double RADIUS = 1000;

    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        List<PoiInfo> near = new ArrayList<PoiInfo>();
        for (Places.Place p : Places.search(null, null, option.location.latitude, option.location.longitude, RADIUS)) {
            near.add(new PoiInfo(p));
        }
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(option.location, near);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
