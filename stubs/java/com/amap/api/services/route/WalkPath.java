// Stand-in for AMap's search SDK: a walking route's length (metres) and time (seconds).
package com.amap.api.services.route;

public class WalkPath {
    private final float distance;
    private final long duration;

    WalkPath(float distance, long duration) {
        this.distance = distance;
        this.duration = duration;
    }

    public float getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }
}
