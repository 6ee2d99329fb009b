// Stand-in for AMap's 2D map SDK: a marker icon, a drawable resource that the MapView decodes when it draws.
package com.amap.api.maps2d.model;

public class BitmapDescriptor {
    private final int resourceId;
    private boolean recycled;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** The icon's drawable resource, or 0 once recycled. */
    public int getResourceId() {
        return recycled ? 0 : resourceId;
    }

    public void recycle() {
        recycled = true;
    }
}
