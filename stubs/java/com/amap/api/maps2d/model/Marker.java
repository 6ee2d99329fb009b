// Stand-in for AMap's 2D map SDK: a marker on an AMap until removed.
package com.amap.api.maps2d.model;

import java.util.List;

public class Marker {
    private final MarkerOptions options;
    private final List<Object> overlays;
    private final Runnable onChange;

    /** Made by AMap.addMarker: the marker stays in overlays until removed; onChange redraws the map. */
    public Marker(MarkerOptions options, List<Object> overlays, Runnable onChange) {
        this.options = options;
        this.overlays = overlays;
        this.onChange = onChange;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public void remove() {
        overlays.remove(this);
        onChange.run();
    }
}
