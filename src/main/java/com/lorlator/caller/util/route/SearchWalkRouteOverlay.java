/*
 * Draws a walking route on an AMap 2D map through the library's WalkRouteOverlay, replacing its
 * start and end markers with the two drawables below and fixing the line width. The superclass
 * asks these getters for icons and width while it draws the path between the given points.
 */
package com.lorlator.caller.util.route;

import android.content.Context;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.overlay.WalkRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.lorlator.caller.R;

public class SearchWalkRouteOverlay extends WalkRouteOverlay{

	private BitmapDescriptor startIcon = BitmapDescriptorFactory.fromResource(R.drawable.search_left_qu_icon);
	private BitmapDescriptor endIcon = BitmapDescriptorFactory.fromResource(R.drawable.search_left_song_icon);

	public SearchWalkRouteOverlay(Context context, AMap amap,
			WalkPath walkPath, LatLonPoint startPoint, LatLonPoint endPoint) {
		super(context, amap, walkPath, startPoint, endPoint);
	}


	@Override
	protected BitmapDescriptor getStartBitmapDescriptor() {
		return startIcon;
	}

	@Override
	protected BitmapDescriptor getEndBitmapDescriptor() {
		return endIcon;
	}

	/**
	 * Returns the same width of 4 that the other two route overlays use, so routes drawn by any of
	 * them have matching thickness.
	 */
	@Override
	protected float getBuslineWidth() {
		return 4f;
	}

}
