// Stand-in for RangeBar (com.appyvet:materialrangebar, not served; the project's copy also had an action-up
// listener): a bar of ticks (XML attributes tickStart, tickEnd, tickInterval, rangeBar) whose right (seek)
// pin is dragged to a tick; changes are reported, and the pin's value again when the finger lifts.
package com.appyvet.rangebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lorlator.caller.R;

public class RangeBar extends View {

    public interface OnRangeBarChangeListener {
        void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex, String leftPinValue,
                String rightPinValue);
    }

    public interface OnActionUpListener {
        void actionUp(String seekPinValue);
    }

    private final float tickStart;
    private final float tickInterval;
    private final int tickCount;
    private final boolean isRangeBar;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Nothing here changes this, so the left pin stays on the first tick even in range mode. The
     * library lets that pin be dragged too.
     */
    private int leftIndex;
    private int rightIndex;
    private OnRangeBarChangeListener changeListener;
    private OnActionUpListener actionUpListener;

    public RangeBar(Context context) {
        this(context, null);
    }

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RangeBar);
        tickStart = a.getFloat(R.styleable.RangeBar_tickStart, 0);
        float tickEnd = a.getFloat(R.styleable.RangeBar_tickEnd, 5);
        tickInterval = a.getFloat(R.styleable.RangeBar_tickInterval, 1);
        isRangeBar = a.getBoolean(R.styleable.RangeBar_rangeBar, true);
        a.recycle();
        tickCount = (int) ((tickEnd - tickStart) / tickInterval) + 1;
        rightIndex = isRangeBar ? tickCount - 1 : 0;
        paint.setTextSize(12 * getResources().getDisplayMetrics().density);
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        changeListener = listener;
    }

    public void setOnActionUpListener(OnActionUpListener listener) {
        actionUpListener = listener;
    }

    /** Moves the seek (right) pin to the tick at index, counted from 0. */
    public void setSeekPinByIndex(int index) {
        if (index < 0 || index >= tickCount) {
            throw new IllegalArgumentException("pin index " + index + " is outside 0.." + (tickCount - 1));
        }
        moveSeekPin(index);
    }

    private String value(int index) {
        float v = tickStart + index * tickInterval;
        return v == (long) v ? String.valueOf((long) v) : String.valueOf(v);
    }

    private void moveSeekPin(int index) {
        if (index == rightIndex) {
            return;
        }
        rightIndex = index;
        invalidate();
        if (changeListener != null) {
            changeListener.onRangeChangeListener(this, leftIndex, rightIndex, value(leftIndex), value(rightIndex));
        }
    }

    private float tickX(int index) {
        float pad = 16 * getResources().getDisplayMetrics().density;
        return pad + (getWidth() - 2 * pad) * index / Math.max(1, tickCount - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() * 0.65f;
        paint.setColor(Color.LTGRAY);
        paint.setStrokeWidth(4);
        canvas.drawLine(tickX(0), y, tickX(tickCount - 1), y, paint);
        for (int i = 0; i < tickCount; i++) {
            canvas.drawCircle(tickX(i), y, 4, paint);
        }
        paint.setColor(Color.rgb(0x1c, 0xa4, 0x1c));
        canvas.drawLine(tickX(leftIndex), y, tickX(rightIndex), y, paint);
        // Only the seek pin is drawn, with its value above it. The library also draws the left pin
        // in range mode.
        canvas.drawCircle(tickX(rightIndex), y, getHeight() / 8f, paint);
        String text = value(rightIndex);
        canvas.drawText(text, tickX(rightIndex) - paint.measureText(text) / 2, getHeight() * 0.3f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int index = Math.round((event.getX() - tickX(0)) / Math.max(1, tickX(1) - tickX(0)));
        moveSeekPin(Math.max(isRangeBar ? leftIndex : 0, Math.min(tickCount - 1, index)));
        if (event.getAction() == MotionEvent.ACTION_UP && actionUpListener != null) {
            actionUpListener.actionUp(value(rightIndex));
        }
        return true;
    }
}
