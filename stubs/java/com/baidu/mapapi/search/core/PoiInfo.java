// Stand-in for Baidu's search SDK: one place found (from the stand-ins' place list; all are points).
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import stubs.Places;

public class PoiInfo {

    public enum POITYPE {
        POINT, BUS_STATION, BUS_LINE, SUBWAY_STATION, SUBWAY_LINE
    }

    public String uid;
    public String name;
    public String address;
    public String city;
    public LatLng location;
    public POITYPE type = POITYPE.POINT;

    public PoiInfo(Places.Place p) {
        uid = p.city + p.name;
        name = p.name;
        address = p.address;
        city = p.city;
        location = new LatLng(p.latitude, p.longitude);
    }
}
