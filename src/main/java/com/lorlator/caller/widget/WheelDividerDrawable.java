/*
 * Draws the two horizontal lines bounding the wheel's selected row. It uses the WheelView's paint
 * and the y values from getSelectedAreaBorder(), so its own alpha and color filter settings have
 * no effect.
 */
package com.lorlator.caller.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

class WheelDividerDrawable extends Drawable {

	final WheelView wheelView;

	WheelDividerDrawable(WheelView wheelView) {
		this.wheelView = wheelView;
	}

	@Override
	public void draw(Canvas canvas) {
		// Each line is inset by viewWidth / 14 on both sides; for a viewWidth of 700 it runs from
		// x 50 to x 650.
		canvas.drawLine(wheelView.viewWidth / 14, wheelView.getSelectedAreaBorder()[0], 
				wheelView.viewWidth - wheelView.viewWidth / 14,	wheelView.getSelectedAreaBorder()[0], wheelView.paint);
		canvas.drawLine(wheelView.viewWidth / 14, wheelView.getSelectedAreaBorder()[1],
				wheelView.viewWidth - wheelView.viewWidth / 14,	wheelView.getSelectedAreaBorder()[1], wheelView.paint);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.UNKNOWN;
	}

	@Override
	public void setAlpha(int alpha) { }

	@Override
	public void setColorFilter(ColorFilter cf) { }
}
