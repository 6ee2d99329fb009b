/*
 * Shows the running total of order money and a monthly pay-out history. onCreate reads the "bean"
 * extra for the total, wires the list to a PayOutHistoryAdapter and starts loadPayOutHistory; its
 * callback fills the adapter or reveals the empty view. Tapping the empty view repeats the load,
 * and tapping the title opens the order history.
 */
package com.lorlator.caller.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlator.caller.R;
import com.lorlator.caller.base.CallerActivity;
import com.lorlator.caller.bean.OrderStatisticsItemBean;
import com.lorlator.caller.bean.PayOutHistoryListBean;
import com.lorlator.caller.request.RequestHeaders;
import com.lorlator.caller.request.RequestManager;
import com.lorlator.caller.request.RequestType;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class TotalStatisticsActivity extends CallerActivity {

    private OrderStatisticsItemBean statisticsBean;

    TextView emptyView;

    private ListView listView;

    PayOutHistoryAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_total_statistics;
    }

    @Override
    protected void initViews() {

    }

    @OnClick({R.id.total_title, R.id.empty_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.empty_view:
                loadPayOutHistory();
                break;
            case R.id.total_title:
                startActivity(new Intent(this, HistroyOrderActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar("累计");

        statisticsBean = getIntent().getParcelableExtra("bean");
        if (statisticsBean != null) {
            ((TextView) findViewById(R.id.total_money)).setText(moneyFormat.format(statisticsBean.getOrderMoney() / 100.0f));
        }

        // emptyView and adapter must both be set before the first load, because loadPayOutHistory
        // and its callback use both.
        emptyView = (TextView) findViewById(R.id.empty_view);
        listView = (ListView) findViewById(R.id.content);
        adapter = new PayOutHistoryAdapter(this);
        listView.setAdapter(adapter);

        loadPayOutHistory();
    }

    void loadPayOutHistory() {
        showProgress();
        // Hidden while the request runs; the callback shows it again on an empty list, an error
        // code or a failure.
        emptyView.setVisibility(View.GONE);
        // Sends a GET with the standard headers and no parameters; the callback parses the reply
        // into a PayOutHistoryListBean.
        RequestManager.getInstance().get(this, RequestHeaders.getInstance(this).buildHeaders(),
                RequestType.FORM, "https://api.courier.example/book/order/payOutHistory", null,
                new PayOutHistoryCallback(this, PayOutHistoryListBean.class));
    }
}
