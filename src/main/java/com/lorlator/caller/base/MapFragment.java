/*
 * Base fragment that shows a map. onViewCreated binds the bmapView once and registers
 * MapFragmentLocationListener with LocationHelper. initViews gets aMap, styles it and listens for
 * the map to load, which centres the map on a fixed point. The MapView receives each of the
 * fragment's lifecycle calls.
 */
package com.lorlator.caller.base;

import android.os.Bundle;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.lorlator.caller.R;
import com.lorlator.caller.location.LocationHelper;

public abstract class MapFragment extends BaseFragment implements AMap.OnMapLoadedListener {

    public AMap aMap;

    private MapView mapView;

    @Override
    protected void loadData() {

    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    protected void initMap() {

        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(19));
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setScaleControlsEnabled(false);
        aMap.getUiSettings().setCompassEnabled(false);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);

    }

    protected void mapCallback(AMapLocation amapLocation) {

    }

    private AMapLocationListener locationListener = new MapFragmentLocationListener(this);


    @Override
    protected void initViews(View view) {

        // Only the first call sets up aMap, so the load listener is registered once.
        if (aMap == null) {
            aMap = mapView.getMap();
            //更新地图画面
            initMap();
            aMap.setOnMapLoadedListener(this);
        }
    }

    @Override
    public void onDestroy() {
        // The MapView is destroyed before the base fragment's own onDestroy runs.
        mapView.onDestroy();
        super.onDestroy();
        // Removes the listener registered in onViewCreated, so fixes stop moving this map.
        LocationHelper.getInstance(getActivity().getApplication()).removeListener(locationListener);
    }

    @Override
    public void onMapLoaded() {

        // Always centres on the same fixed coordinates rather than on a fix; the location listener
        // moves the camera when fixes arrive.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(31.206929, 121.460724)));

    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The null check binds and creates the MapView only once; initViews reads mapView, so it
        // must be set before initViews runs.
        if (mapView == null) {
            mapView = (MapView) view.findViewById(R.id.bmapView);
            mapView.onCreate(savedInstanceState);
        }

        super.onViewCreated(view, savedInstanceState);

        // Only configures the helper with this listener; this fragment does not call start itself.
        LocationHelper.getInstance(getActivity().getApplication()).configure(locationListener);

    }

}
