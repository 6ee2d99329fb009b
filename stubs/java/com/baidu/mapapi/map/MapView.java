// Stand-in for Baidu's map SDK (a renderer needing the maker's key and cloud): a plain blank view holding a
// BaiduMap; a drag pans the map's status and reports start, change and finish.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class MapView extends View {

    private final BaiduMap map = new BaiduMap(this);
    private float lastX;
    private float lastY;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * These lifecycle calls do nothing here. The SDK's MapView needs them to resume, pause and
     * release its renderer.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        map.loaded();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only the background is drawn. The overlays and user position that BaiduMap keeps never
        // show, unlike in the SDK.
        canvas.drawColor(Color.rgb(0xf2, 0xef, 0xe9));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        MapStatus s = map.getMapStatus();
        double ppd = 256 * Math.pow(2, s.zoom) / 360;
        LatLng target = new LatLng(
                s.target.latitude + (event.getY() - lastY) / ppd * Math.cos(Math.toRadians(s.target.latitude)),
                s.target.longitude - (event.getX() - lastX) / ppd);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            map.changeStatus(s, true, false);
        } else {
            map.changeStatus(new MapStatus(target, s.zoom), false, event.getAction() == MotionEvent.ACTION_UP);
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
