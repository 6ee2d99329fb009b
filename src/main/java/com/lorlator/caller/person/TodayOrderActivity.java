/*
 * Screen for today's orders, built from activity_today_order. onCreate registers the activity as
 * the click listener of the title bar's left area.
 */
package com.lorlator.caller.person;

import android.os.Bundle;
import android.view.View;

import com.lorlator.caller.R;
import com.lorlator.caller.base.CallerActivity;

public class TodayOrderActivity extends CallerActivity implements View.OnClickListener{
    @Override
    protected int getLayoutId() {
        return R.layout.activity_today_order;
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.title_bar_left_layout).setOnClickListener(this);
    }
}
