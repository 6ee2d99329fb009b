/*
 * Shows today's order money, taken from an OrderStatisticsItemBean passed in the "bean" extra.
 */
package com.lorlator.caller.person;

import android.os.Bundle;
import android.widget.TextView;

import com.lorlator.caller.R;
import com.lorlator.caller.base.CallerActivity;
import com.lorlator.caller.bean.OrderStatisticsItemBean;

public class TodayStatisticsActivity extends CallerActivity {

    private OrderStatisticsItemBean statisticsBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_today_statistics;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar("今日");
        statisticsBean = getIntent().getParcelableExtra("bean");
        // Without the extra, today_money keeps its layout text. Otherwise orderMoney is divided by
        // 100.0f, so 2550 becomes 25.5 before moneyFormat formats it.
        if (statisticsBean != null) {
            ((TextView) findViewById(R.id.today_money)).setText(moneyFormat.format(statisticsBean.getOrderMoney() / 100.0f));
        }
    }
}
