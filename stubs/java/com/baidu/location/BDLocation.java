// Stand-in for Baidu's location SDK: a device fix (type 61 from GPS, 161 from the network) with the city of
// the nearest place in the stand-ins' place list (stubs.Places) within 2 km; the city code is the city's name.
package com.baidu.location;

import android.location.Location;
import android.location.LocationManager;

import stubs.Places;

public class BDLocation {

    public static final int TypeNone = 0;
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocationFail = 67;
    public static final int TypeNetWorkLocation = 161;

    private static final double NEAR = 2000;

    private final double latitude;
    private final double longitude;
    private final int locType;
    private String city = "";
    private String addrStr = "";

    public BDLocation(Location fix, boolean needAddress) {
        latitude = fix.getLatitude();
        longitude = fix.getLongitude();
        locType = LocationManager.GPS_PROVIDER.equals(fix.getProvider()) ? TypeGpsLocation : TypeNetWorkLocation;
        Places.Place near = Places.nearest(latitude, longitude, NEAR);
        if (near != null && needAddress) {
            city = near.city;
            addrStr = near.city + near.district + near.address;
        }
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getLocType() {
        return locType;
    }

    public String getCity() {
        return city;
    }

    /** The place list holds no city codes: the city's name, as the newer generation sends for a city. */
    public String getCityCode() {
        return city;
    }
}
