/*
 * Draws a walking route on an AMap 2D map through the library's WalkRouteOverlay, replacing the
 * superclass's start and end marker icons and its line width. The superclass calls the overridden
 * getters while it draws the route. Both icons are loaded from drawable resources when the
 * instance's fields initialise.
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

public class QuWalkRouteOverlay extends WalkRouteOverlay{

	private BitmapDescriptor startIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_mark_qi);
	private BitmapDescriptor endIcon = BitmapDescriptorFactory.fromResource(R.drawable.index_qu);

	public QuWalkRouteOverlay(Context context, AMap amap,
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
	 * A width of 4 is returned to the superclass for drawing the route line. This value matches
	 * the other two overlays.
	 */
	@Override
	protected float getBuslineWidth() {
		return 4f;
	}

}
