package com.lorlator.caller.utils;

import android.content.Context;

import com.lorlator.caller.util.DensityUtil;

/**
 * dp to pixels for the older screens; the same conversion as util.DensityUtil.
 */
public class DensityUtils {

	public static int dip2px(Context context, float dp) {
		return DensityUtil.dpToPx(context, dp);
	}
}
