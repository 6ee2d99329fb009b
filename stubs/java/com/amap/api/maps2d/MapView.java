// Stand-in for AMap's 2D map SDK (a renderer needing the maker's key and cloud): a plain view that draws
// the AMap's markers and lines around its camera on a blank ground, and pans when dragged.
package com.amap.api.maps2d;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.Polyline;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {

    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean loaded;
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

    public AMap getMap() {
        return map;
    }

    /**
     * Does nothing here. The real MapView must get onCreate before its map shows; this one draws
     * without it.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /** Pixels per degree of longitude at the camera's zoom (256-pixel tiles, as web maps use). */
    double pixelsPerDegree() {
        return 256 * Math.pow(2, map.getCameraPosition().zoom) / 360;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!loaded && right > left) {
            loaded = true;
            post(map::loaded);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only a flat colour is painted; the real view draws map tiles beneath the overlays.
        canvas.drawColor(Color.rgb(0xf2, 0xef, 0xe9));
        List<Object> overlays = new ArrayList<Object>(map.overlays);
        for (Object o : overlays) {
            if (o instanceof Polyline) {
                Polyline line = (Polyline) o;
                paint.setColor(line.getOptions().getColor());
                paint.setStrokeWidth(line.getOptions().getWidth());
                List<LatLng> points = line.getOptions().getPoints();
                for (int i = 1; i < points.size(); i++) {
                    float[] a = toScreen(points.get(i - 1));
                    float[] b = toScreen(points.get(i));
                    canvas.drawLine(a[0], a[1], b[0], b[1], paint);
                }
            }
        }
        overlays.sort((a, b) -> Float.compare(zIndex(a), zIndex(b)));
        for (Object o : overlays) {
            if (o instanceof Marker) {
                Marker marker = (Marker) o;
                float[] p = toScreen(marker.getPosition());
                int res = marker.getOptions().getIcon() == null ? 0 : marker.getOptions().getIcon().getResourceId();
                Bitmap icon = res == 0 ? null : BitmapFactory.decodeResource(getResources(), res);
                if (icon != null) {
                    canvas.drawBitmap(icon, p[0] - icon.getWidth() / 2f, p[1] - icon.getHeight(), null);
                } else {
                    paint.setColor(Color.RED);
                    canvas.drawCircle(p[0], p[1], 12, paint);
                }
            }
        }
    }

    private static float zIndex(Object o) {
        return o instanceof Marker ? ((Marker) o).getOptions().getZIndex() : -1;
    }

    private float[] toScreen(LatLng p) {
        CameraPosition c = map.getCameraPosition();
        double ppd = pixelsPerDegree();
        return new float[] {
                (float) (getWidth() / 2.0 + (p.longitude - c.target.longitude) * ppd),
                (float) (getHeight() / 2.0 - (p.latitude - c.target.latitude) * ppd / Math.cos(Math.toRadians(c.target.latitude)))};
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            CameraPosition c = map.getCameraPosition();
            double ppd = pixelsPerDegree();
            LatLng target = new LatLng(
                    c.target.latitude + (event.getY() - lastY) / ppd * Math.cos(Math.toRadians(c.target.latitude)),
                    c.target.longitude - (event.getX() - lastX) / ppd);
            map.setCamera(new CameraPosition(target, c.zoom), event.getAction() == MotionEvent.ACTION_UP);
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
