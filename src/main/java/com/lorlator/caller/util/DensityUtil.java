package com.lorlator.caller.util;

import android.content.Context;

/**
 * Converts dp to pixels with the screen density, rounding to the nearest pixel: 1dp at density
 * 1.5 becomes 2px. The three names are those the callers use.
 */
public class DensityUtil {

	public static int dpToPx(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	public static int dipToPx(Context context, float dp) {
		return dpToPx(context, dp);
	}

	public static int dp2px(Context context, float dp) {
		return dpToPx(context, dp);
	}
}
