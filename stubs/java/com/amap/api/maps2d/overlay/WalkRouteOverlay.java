// Stand-in for AMap's 2D map SDK: draws a walking route (the stand-in's straight path) on an AMap, with a
// start and an end marker whose icons and line width subclasses choose.
package com.amap.api.maps2d.overlay;

import android.content.Context;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;

public class WalkRouteOverlay {
    private final AMap map;
    private final LatLng start;
    private final LatLng end;
    private Marker startMarker;
    private Marker endMarker;
    private Polyline line;

    public WalkRouteOverlay(Context context, AMap map, WalkPath path, LatLonPoint start, LatLonPoint end) {
        this.map = map;
        this.start = new LatLng(start.getLatitude(), start.getLongitude());
        this.end = new LatLng(end.getLatitude(), end.getLongitude());
    }

    protected BitmapDescriptor getStartBitmapDescriptor() {
        return null;
    }

    protected BitmapDescriptor getEndBitmapDescriptor() {
        return null;
    }

    protected float getBuslineWidth() {
        return 18f;
    }

    public void addToMap() {
        line = map.addPolyline(new PolylineOptions().add(start, end).width(getBuslineWidth()));
        startMarker = map.addMarker(new MarkerOptions().position(start).icon(getStartBitmapDescriptor()));
        endMarker = map.addMarker(new MarkerOptions().position(end).icon(getEndBitmapDescriptor()));
    }

    public void removeFromMap() {
        for (Object o : new Object[] {line, startMarker, endMarker}) {
            if (o instanceof Marker) {
                ((Marker) o).remove();
            } else if (o instanceof Polyline) {
                ((Polyline) o).remove();
            }
        }
        line = null;
        startMarker = null;
        endMarker = null;
    }

    /** Centres the camera between the two ends, zoomed so both fit in the map's view. */
    public void zoomToSpan() {
        LatLng centre = new LatLng((start.latitude + end.latitude) / 2, (start.longitude + end.longitude) / 2);
        MapView view = map.getMapView();
        double dLon = Math.abs(start.longitude - end.longitude);
        double dLat = Math.abs(start.latitude - end.latitude) / Math.cos(Math.toRadians(centre.latitude));
        double ppd = Math.min(0.8 * view.getWidth() / Math.max(dLon, 1e-6), 0.8 * view.getHeight() / Math.max(dLat, 1e-6));
        float zoom = view.getWidth() == 0 ? map.getCameraPosition().zoom : (float) (Math.log(ppd * 360 / 256) / Math.log(2));
        map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(centre, zoom)));
    }

    /** A straight route has no nodes between its ends: there is no node icon to show or hide. */
    public void setNodeIconVisibility(boolean visible) {
    }
}
