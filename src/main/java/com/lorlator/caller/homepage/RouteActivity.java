/*
 * Shows a map centred on the pickup or delivery point and opens a web socket for a member's
 * location trace. start packs the from and to coordinates, the member id, the order number and a
 * type into extras. onCreate sets up the map and icons, initData reads the extras and moves the
 * camera, and connectTrace opens the socket with WebSocketConnectCallback. A type of 0 picks the
 * pickup point and any other value the delivery point, both for the camera and for the marker
 * added once the map has loaded. onDestroy releases the map and icons, then closes the socket if
 * it is connected.
 */
package com.lorlator.caller.homepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RouteSearch;
import com.lorlator.caller.R;
import com.lorlator.caller.base.CallerActivity;
import com.lorlator.caller.util.Logger;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.WebSocket;

public class RouteActivity extends CallerActivity implements View.OnClickListener, AMap.OnMapLoadedListener {
    final String TAG = this.getClass().getSimpleName();
    private MapView mapView;
    AMap aMap;
    BitmapDescriptor markerIconQi;
    private BitmapDescriptor markerIconQu;
    private BitmapDescriptor markerIconSong;
    LatLng startLatLng;
    LatLng fromLatLng;
    LatLng toLatLng;
    private RouteSearch routeSearch;
    private String memberId;
    /**
     * 0 selects the pickup point with its icon; any other value selects the delivery point.
     */
    int type;

    Handler handler = new MarkerHandler(this);
    Marker riderMarker;
    private Marker locationMarker;
    private Future<WebSocket> socketFuture;
    private String orderNo;
    /**
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start this screen.
     */
    public static void start(Context context, LatLng startLatLng, LatLng fromLatLng, LatLng toLatLng, String memberId, String orderNo, int type) {
        Intent starter = new Intent(context, RouteActivity.class);
        starter.putExtra("latitude2", fromLatLng.latitude);
        starter.putExtra("longitude2", fromLatLng.longitude);
        starter.putExtra("latitude3", toLatLng.latitude);
        starter.putExtra("longitude3", toLatLng.longitude);
        starter.putExtra("memberId", memberId);
        starter.putExtra("orderNo",orderNo);
        starter.putExtra("type", type);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_route;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapView = (MapView) findViewById(R.id.bmapView);
        mapView.onCreate(savedInstanceState);
        mapView = (MapView) findViewById(R.id.bmapView);
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        // Zoom level 19 is set first; initData then only changes the centre.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(19));

        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setScaleControlsEnabled(false);
        aMap.getUiSettings().setCompassEnabled(false);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.setOnMapLoadedListener(this);
        markerIconQi = BitmapDescriptorFactory.fromResource(R.drawable.icon_mark_qi);
        markerIconQu = BitmapDescriptorFactory.fromResource(R.drawable.index_qu);
        markerIconSong = BitmapDescriptorFactory.fromResource(R.drawable.index_song);

        // Needs aMap to exist already, because it moves the camera.
        initData();

        // Runs after initData, so after a restore the saved type replaces the intent's value for
        // the marker added later.
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("type");
        }
        setTitleBar("骑手路线");

        connectTrace();
    }
    private void connectTrace() {

        // The socket path ends with the "memberId" extra, and the second argument names the "ws"
        // protocol.
        socketFuture = AsyncHttpClient.getDefaultInstance().websocket("http://member.courier.example/trace/wsSocket/loc/" + getIntent().getStringExtra("memberId"), "ws", new WebSocketConnectCallback(this));
    }
    private void initData() {
        Intent intent = getIntent();
        // Missing extras default to 0, giving a point at (0, 0).
        fromLatLng = new LatLng(intent.getDoubleExtra("latitude2", 0), intent.getDoubleExtra("longitude2", 0));
        toLatLng = new LatLng(intent.getDoubleExtra("latitude3", 0), intent.getDoubleExtra("longitude3", 0));
        memberId = intent.getStringExtra("memberId");
        orderNo =  intent.getStringExtra("orderNo");
        type = intent.getIntExtra("type", 0);
        Logger.debug(TAG, this.fromLatLng.toString());
        Logger.debug(TAG, this.toLatLng.toString());
        Logger.debug(TAG, "" + type);


        aMap.moveCamera(CameraUpdateFactory.changeLatLng(type == 0 ? fromLatLng : toLatLng));
    }
    private void addRouteMarker() {

        // Uses the same type rule as the camera in initData, so the marker sits at the centred
        // point.
        MarkerOptions markerOptions = new MarkerOptions().position(type == 0 ? fromLatLng : toLatLng)
                .icon(type == 0 ? markerIconQu : markerIconSong);

        locationMarker = aMap.addMarker(markerOptions);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_layout:
                finish();
                break;
        }
    }

    @Override
    public void onMapLoaded() {
        // The marker is added only after the map reports it has loaded.
        addRouteMarker();
    }


    /**
     * Does nothing if either point is null. The RouteSearch is built once and reused, and its
     * result comes back asynchronously to routeSearchListener.
     */
    void searchWalkRoute(LatLng fromLatLng, LatLng toLatLng) {
        if (null != fromLatLng
                && null != toLatLng) {
            if (routeSearch == null) {
                routeSearch = new RouteSearch(context);
                routeSearch.setRouteSearchListener(routeSearchListener);
            }
            final RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(new RouteSearch.FromAndTo
                    (new LatLonPoint(fromLatLng.latitude, fromLatLng.longitude), new LatLonPoint(toLatLng.latitude,
                            toLatLng.longitude)), RouteSearch.WalkDefault);
            routeSearch.calculateWalkRouteAsyn(query);
        }

    }

    /**
     * A field initializer, so it is set before onCreate and is ready when searchWalkRoute first
     * builds the RouteSearch.
     */
    private RouteSearch.OnRouteSearchListener routeSearchListener = new RouteSearchListener(this);

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the activity's resume and pause to the MapView.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The finally block closes the socket even if the map or icon teardown throws.
        try {
            mapView.onDestroy();
            markerIconQi.recycle();
            markerIconQu.recycle();
            markerIconSong.recycle();
        } finally {
            if (socketFuture != null ) {
                // tryGet returns null while the connection is still pending, and in that case
                // nothing is closed.
                WebSocket socket = socketFuture.tryGet();
                if (socket != null ) {
                    socket.close();
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the type across recreation; onCreate reads it back after initData.
        outState.putInt("type", type);
    }
}
