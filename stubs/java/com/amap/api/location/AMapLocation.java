// Stand-in for AMap's location SDK: a device fix with the city, place name and address of the nearest
// place in the stand-ins' place list (stubs.Places) within 2 km, or "" where none is near.
package com.amap.api.location;

import android.location.Location;

import stubs.Places;

public class AMapLocation extends Location {

    /** How near (metres) a listed place must be for the fix to take its city and address. */
    private static final double NEAR = 2000;

    private String city = "";
    private String poiName = "";
    private String address = "";

    public AMapLocation(Location fix, boolean needAddress) {
        super(fix);
        Places.Place near = Places.nearest(fix.getLatitude(), fix.getLongitude(), NEAR);
        if (near != null) {
            city = near.city;
            if (needAddress) {
                poiName = near.name;
                address = near.city + near.district + near.address;
            }
        }
    }

    public String getCity() {
        return city;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getAddress() {
        return address;
    }

    /** 0: a fix (the stand-in hands on only real fixes). */
}
