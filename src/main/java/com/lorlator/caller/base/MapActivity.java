/*
 * Base screen that shows a map of nearby runners. onCreate binds the MapView, starts location
 * updates through MapActivityLocationListener and sets up aMap. Once the map has loaded, it
 * centres on the last known fix and asks the server for runner locations, drawing one marker per
 * result. While the screen is resumed, MapActivityRefreshTask repeats that request every 60
 * seconds on the shared handler, and onPause stops it. Subclasses need a layout with a bmapView
 * and may override mapCallback to see every fix.
 */
package com.lorlator.caller.base;

import android.os.Bundle;
import android.os.Handler;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.loopj.android.http.RequestParams;
import com.lorlator.caller.R;
import com.lorlator.caller.bean.Loc;
import com.lorlator.caller.bean.RunnerLocationListBean;
import com.lorlator.caller.location.LocationHelper;
import com.lorlator.caller.request.RequestHeaders;
import com.lorlator.caller.request.RequestManager;
import com.lorlator.caller.request.RequestType;

import java.util.ArrayList;

public abstract class MapActivity extends CallerActivity implements AMap.OnMapLoadedListener {

    protected MapView mapView;

    /**
     * Created with the activity on the main thread, so the posted refresh task runs on the main
     * thread too.
     */
    Handler handler = new Handler();

    private BitmapDescriptor markerIcon;

    private AMapLocationListener locationListener = new MapActivityLocationListener(this);

    /**
     * Markers now on the map, kept so the next result can remove them first.
     */
    private ArrayList<Marker> markers = new ArrayList<>();

    protected AMap aMap;

    private void initMap() {

        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(19));
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setScaleControlsEnabled(false);
        aMap.getUiSettings().setCompassEnabled(false);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);

    }

    /**
     * Empty hook that the location listener calls after each fix, including a null one.
     */
    protected void mapCallback(AMapLocation amapLocation) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate sets the content view, so bmapView can be found right after it.
        super.onCreate(savedInstanceState);

        mapView = (MapView) findViewById(R.id.bmapView);

        // The MapView needs its onCreate with the saved state before getMap is used.
        mapView.onCreate(savedInstanceState);

        markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_mark_horseman);

        LocationHelper.getInstance(getApplication()).configure(locationListener);

        LocationHelper.getInstance(getApplication()).start();

        // initMap runs only when aMap is first created.
        if (aMap == null) {
            aMap = mapView.getMap();
            //更新地图画面
            initMap();
        }

        aMap.setOnMapLoadedListener(this);

        // Zooms to level 19 again whether or not initMap ran.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(19));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        markerIcon.recycle();
        // Removes the listener so later fixes no longer move this map or reach mapCallback.
        LocationHelper.getInstance(getApplication()).removeListener(locationListener);
    }

    @Override
    public void onMapLoaded() {
        // 获取最后一次定位回来的数据
        AMapLocation lastLocation = LocationHelper.getInstance(getApplication()).getLastLocation();
        if (lastLocation != null) {
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude())));
        }

        // Asks for up to 100 runners with distance 10000, the same values the refresh task sends.
        requestRunnerLocations(10000, 100);
    }


    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops the repeating refresh while the screen is not in front.
        handler.removeCallbacks(refreshTask);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Removing first keeps a single pending refresh even if onResume runs twice; the first
        // repeat comes 60 * 1000 = 60000 ms later.
        handler.removeCallbacks(refreshTask);
        handler.postDelayed(refreshTask, 60 * 1000);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    protected void requestRunnerLocations(int distance, int num) {
        RequestParams params = new RequestParams();
        params.put("distance", distance);
        params.put("num", num);
        // The answer reaches showRunnerLocations only when its code is the success code and the
        // screen is not finishing.
        RequestManager.getInstance().get(this, RequestHeaders.getInstance(this).buildHeaders(), RequestType.FORM, "https://api.example/trace/runnerLoc", params, new MapActivityRunnerLocationHandler(this, RunnerLocationListBean.class));
    }

    /**
     * Replaces all markers: the old ones are removed first, so an empty result clears the map.
     */
    void showRunnerLocations(RunnerLocationListBean responseBean) {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();

        ArrayList<Loc> locations = responseBean.getData();
        // A null data list leaves the map with no markers.
        if (locations != null) {
            int i = 0;
            LatLng latLng;
            for (Loc loc : locations) {
                // Each loc array holds longitude at index 0 and latitude at index 1, so {121.46,
                // 31.2} becomes LatLng(31.2, 121.46).
                latLng = new LatLng(loc.getLoc()[1], loc.getLoc()[0]);
                // zIndex counts from 1, so later markers draw above earlier ones where they
                // overlap.
                MarkerOptions options = new MarkerOptions().position(latLng).icon(markerIcon).zIndex(i + 1);
                Marker marker = aMap.addMarker(options);
                markers.add(marker);
                i++;
            }
        }
    }

    /**
     * Built at construction, before onCreate, so onResume and onPause can always post and remove
     * it.
     */
    MapActivityRefreshTask refreshTask = new MapActivityRefreshTask(this);
}
