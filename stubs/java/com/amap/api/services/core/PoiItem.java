// Stand-in for AMap's search SDK: one place found by PoiSearch (from the stand-ins' place list).
package com.amap.api.services.core;

public class PoiItem {
    private final String poiId;
    private final LatLonPoint point;
    private final String title;
    private final String snippet;
    private final String adName;
    private final String cityName;
    private final int distance;

    public PoiItem(String poiId, LatLonPoint point, String title, String snippet, String adName, String cityName,
            int distance) {
        this.poiId = poiId;
        this.point = point;
        this.title = title;
        this.snippet = snippet;
        this.adName = adName;
        this.cityName = cityName;
        this.distance = distance;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    public String getTitle() {
        return title;
    }

    /** The street address. */
    public String getSnippet() {
        return snippet;
    }

    /** The district. */
    public String getAdName() {
        return adName;
    }

    /** The place list holds no business areas: always "". */
    public String getBusinessArea() {
        return "";
    }

    /** Metres from the search bound's centre, or -1 when the search had no bound. */
    public int getDistance() {
        return distance;
    }

    @Override
    public String toString() {
        return title;
    }
}
