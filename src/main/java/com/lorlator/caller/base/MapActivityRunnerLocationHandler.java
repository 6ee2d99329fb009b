package com.lorlator.caller.base;

import com.loopj.android.http.FastJsonHttpResponceHandler;
import com.lorlator.caller.bean.RunnerLocationListBean;

import org.apache.http.Header;

/**
 * Only a code of 200 updates the markers. Other codes leave the current markers in place, and an
 * answer that comes once the screen is finishing draws nothing (its icon is recycled at destroy).
 */
class MapActivityRunnerLocationHandler extends FastJsonHttpResponceHandler<RunnerLocationListBean> {

    final MapActivity activity;

    MapActivityRunnerLocationHandler(MapActivity mapActivity, Class<RunnerLocationListBean> clazz) {
        super(clazz);
        this.activity = mapActivity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, RunnerLocationListBean runnerLocations) {
        if (Constants.SUCCEED_CODE == runnerLocations.getCode() && !activity.isFinishing()) {

            activity.showRunnerLocations(runnerLocations);
        }
    }
}
