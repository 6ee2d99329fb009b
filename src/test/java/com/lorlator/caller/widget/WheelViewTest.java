package com.lorlator.caller.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The duration and time pickers (HomeFragment, LaundryOrderEditDetails) read their choice from here. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WheelViewTest {

    private final List<String> selected = new ArrayList<String>();
    private final List<Integer> ids = new ArrayList<Integer>();

    private WheelView wheel(int offset, String... items) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WheelView wheel = new WheelView(activity);
        activity.setContentView(wheel);
        wheel.setOffset(offset);
        wheel.setSeletion(0);
        wheel.setItems(Arrays.asList(items));
        wheel.setOnWheelViewListener(new OnWheelViewListener() {
            @Override
            public void onItemSelected(int id, String item) {
                ids.add(id);
                selected.add(item);
            }
        });
        layout(wheel);
        // the posted scroll to the first item runs before the user touches the wheel
        ShadowLooper.idleMainLooper();
        return wheel;
    }

    private static void layout(WheelView wheel) {
        wheel.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        wheel.layout(0, 0, wheel.getMeasuredWidth(), wheel.getMeasuredHeight());
    }

    /** The finger lifts at scrollY; the wheel settles on the nearest row. */
    private static void release(WheelView wheel, int scrollY) {
        wheel.scrollTo(0, scrollY);
        long now = SystemClock.uptimeMillis();
        wheel.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    @Test
    public void snapsToTheNearestRowAndReportsItWithThePaddingCounted() {
        WheelView wheel = wheel(2, "1小时", "2小时", "3小时", "4小时");
        int row = wheel.itemHeight;
        assertEquals("2 * offset + 1 rows show", row * 5, wheel.getMeasuredHeight());

        release(wheel, 2 * row + row / 3);
        release(wheel, 2 * row + row * 2 / 3);
        release(wheel, 0);
        assertEquals(Arrays.asList("3小时", "4小时", "1小时"), selected);
        // HomeFragment maps id - 2 to the rate entry: the first item has id == offset.
        assertEquals(Arrays.asList(4, 5, 2), ids);

        // LaundryOrderEditDetails refills the same wheel: the new rows replace the old ones.
        selected.clear();
        wheel.setItems(Arrays.asList("14:30 - 16:30", "20:30 - 21:30"));
        layout(wheel);
        release(wheel, row);
        assertEquals(Arrays.asList("20:30 - 21:30"), selected);
    }
}
