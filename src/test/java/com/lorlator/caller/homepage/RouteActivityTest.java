/*
 * Robolectric test of RouteActivity following a courier whom the stub server places 0.01 degrees
 * east of the pickup. RouteActivity.start launches it from the application context, and the test
 * rebuilds the activity from the intent that the application recorded. It then moves the courier
 * west in two steps and waits each time for the rider marker to reach the new position. Finally it
 * waits for two markers to show on the map.
 */
package com.lorlator.caller.homepage;

import static com.lorlator.caller.TestSupport.LAT;
import static com.lorlator.caller.TestSupport.LON;
import static com.lorlator.caller.TestSupport.TO_LAT;
import static com.lorlator.caller.TestSupport.TO_LON;
import static com.lorlator.caller.TestSupport.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.amap.api.maps2d.model.LatLng;
import com.lorlator.stubserver.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Following the courier (RouteActivity) over the trace websocket. */
@RunWith(RobolectricTestRunner.class)
public class RouteActivityTest {

    /**
     * The tests add the courier to this rule's server and move him there.
     */
    @Rule
    public final StubServerRule stub = new StubServerRule();

    /** Each position the server sends moves the courier's marker and draws his walk to the pickup. */
    @Test
    public void theCourierMoves() throws Exception {
        String courier = stub.server.addCourier("赵六", "13612345678", LON + 0.01, LAT);
        // The pickup is passed twice to start, followed by the delivery point.
        LatLng from = new LatLng(LAT, LON), to = new LatLng(TO_LAT, TO_LON);
        RouteActivity.start(RuntimeEnvironment.getApplication(), from, from, to, courier, "1", 0);
        // Taken from the application's shadow because start was called with the application
        // context, not an activity.
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        RouteActivity activity = Robolectric.buildActivity(RouteActivity.class, intent).setup().get();

        // Longitudes LON+0.008 and then LON+0.004, each closer to the pickup than the one before.
        for (double step : new double[]{0.008, 0.004}) {
            double lon = LON + step;
            // The position is sent again on every check until the marker shows it, and the
            // longitude must match exactly, not within a tolerance.
            await("the courier at " + lon, () -> {
                stub.server.moveCourier(courier, lon, LAT);
                return activity.riderMarker != null && activity.riderMarker.getPosition().longitude == lon;
            });
        }
        await("his walk to the pickup", () -> activity.aMap.getMapScreenMarkers().size() == 2);
        // Every position kept LAT, so the marker's latitude must still be LAT.
        assertEquals(LAT, activity.riderMarker.getPosition().latitude, 1e-9);
    }
}
