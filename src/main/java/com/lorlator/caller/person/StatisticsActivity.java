package com.lorlator.caller.person;

import android.os.Bundle;

import com.lorlator.caller.R;
import com.lorlator.caller.base.CallerActivity;

/**
 * Settings-free screen that adds nothing to CallerActivity beyond supplying statistics_layout as
 * its layout id.
 */
public class StatisticsActivity extends CallerActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.statistics_layout;
    }

    @Override
    protected void initViews() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
