// Stand-in for AMap's 2D map SDK: which controls the map shows (the stand-in's map draws none).
package com.amap.api.maps2d;

public class UiSettings {
    private boolean zoomControls = true;
    private boolean scaleControls;
    private boolean compass;
    private boolean myLocationButton;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControls = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }
}
