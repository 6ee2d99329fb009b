/*
 * Repeating job: each run requests runner locations, then re-posts itself on the activity's
 * handler to run again 60 seconds later.
 */
package com.lorlator.caller.base;

class MapActivityRefreshTask implements Runnable {

    final MapActivity activity;

    MapActivityRefreshTask(MapActivity mapActivity) {
        this.activity = mapActivity;
    }

    @Override
    public void run() {
        activity.requestRunnerLocations(10000, 100);
        // Removing first leaves exactly one pending copy on the handler.
        activity.handler.removeCallbacks(activity.refreshTask);
        activity.handler.postDelayed(activity.refreshTask, 60 * 1000);
    }
}
