// Stand-in for Baidu's map SDK (a renderer needing the maker's key and cloud): keeps one MapView's status,
// overlays and user position, and reports status changes (moves and drags) to its listener.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    private final MapView view;
    private final List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();
    private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12);
    private MyLocationData myLocationData;
    private OnMapStatusChangeListener listener;
    private OnMapLoadedCallback loadedCallback;
    private boolean loaded;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.listener = listener;
    }

    /** Called once the view has been laid out (the stand-in's "loaded"), or at once if it already was. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
        if (loaded && callback != null) {
            callback.onMapLoaded();
        }
    }

    void loaded() {
        if (!loaded) {
            loaded = true;
            if (loadedCallback != null) {
                loadedCallback.onMapLoaded();
            }
        }
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        view.invalidate();
    }

    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
        view.invalidate();
    }

    public void animateMapStatus(MapStatusUpdate update) {
        MapStatus to = update.status;
        changeStatus(new MapStatus(to.target != null ? to.target : status.target,
                Float.isNaN(to.zoom) ? status.zoom : to.zoom), true, true);
    }

    /** Moves to the new status, telling the listener whether this starts and/or finishes a change. */
    void changeStatus(MapStatus to, boolean start, boolean finish) {
        if (listener != null && start) {
            listener.onMapStatusChangeStart(status);
        }
        status = to;
        view.invalidate();
        if (listener != null) {
            listener.onMapStatusChange(status);
            if (finish) {
                listener.onMapStatusChangeFinish(status);
            }
        }
    }
}
