package com.lorlator.caller.base;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.lorlator.caller.R;

/**
 * Base of the older generation's Baidu map screens (the AMap ones use MapActivity): the layout's
 * R.id.bmapView is a Baidu MapView, whose map is ready from initViews on; onMapLoaded runs once
 * the map has loaded.
 */
public abstract class BaiduMapActivity extends CallerActivity implements BaiduMap.OnMapLoadedCallback {

    protected MapView mMapView;

    protected BaiduMap mBaiduMap;

    @Override
    protected void initViews() {
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setOnMapLoadedCallback(this);
    }

    @Override
    public void onMapLoaded() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }
}
