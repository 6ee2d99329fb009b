// Stand-in for Baidu's search SDK: a walking route, one straight step between its ends, with its length
// (metres) and time (seconds).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class WalkingRouteLine {

    public static class WalkingStep {
        private final List<LatLng> wayPoints;

        WalkingStep(List<LatLng> wayPoints) {
            this.wayPoints = wayPoints;
        }

        public List<LatLng> getWayPoints() {
            return wayPoints;
        }
    }

    private final List<WalkingStep> steps;
    private final int distance;
    private final int duration;

    WalkingRouteLine(LatLng from, LatLng to, int distance, int duration) {
        steps = Collections.singletonList(new WalkingStep(Arrays.asList(from, to)));
        this.distance = distance;
        this.duration = duration;
    }

    public List<WalkingStep> getAllStep() {
        return steps;
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }
}
