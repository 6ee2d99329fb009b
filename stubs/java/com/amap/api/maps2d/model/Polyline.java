// Stand-in for AMap's 2D map SDK: a line on an AMap until removed.
package com.amap.api.maps2d.model;

import java.util.List;

public class Polyline {
    private final PolylineOptions options;
    private final List<Object> overlays;
    private final Runnable onChange;

    /** Made by AMap.addPolyline: the line stays in overlays until removed; onChange redraws the map. */
    public Polyline(PolylineOptions options, List<Object> overlays, Runnable onChange) {
        this.options = options;
        this.overlays = overlays;
        this.onChange = onChange;
    }

    public PolylineOptions getOptions() {
        return options;
    }

    public void remove() {
        overlays.remove(this);
        onChange.run();
    }
}
