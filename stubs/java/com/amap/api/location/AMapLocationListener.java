// Stand-in for AMap's location SDK (needs the maker's key and cloud): receives the fixes of an AMapLocationClient.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
