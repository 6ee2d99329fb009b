/*
 * Lists the user's orders filtered to status "7" by filling in the hooks that BaseListActivity
 * overrides. It gives the URL, the query parameters, the Gson-style response type from
 * OrderListTypeToken, how to pull the list out of a reply, and the row adapter. onCreate adds a
 * back arrow that closes the screen.
 */
package com.lorlator.caller.person;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorlator.caller.R;
import com.lorlator.caller.adapter.HistoryRecordAdapter;
import com.lorlator.caller.adapter.HolderAdapter;
import com.lorlator.caller.base.BaseListActivity;
import com.lorlator.caller.bean.OrderListItemBean;
import com.lidroid.xutils.http.RequestParams;
import com.melrolin.net.JsonListBean;

import java.lang.reflect.Type;
import java.util.List;

public class HistroyOrderActivity extends BaseListActivity<OrderListItemBean>
{
    private FrameLayout backButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_histroy_order;
    }

    @Override
    public List parseList(JsonListBean result) {
        // The rows sit two levels down, under data and then result, in the list reply.
        return result.getData().getResult();
    }

    @Override
    public HolderAdapter createAdapter() {
        return new HistoryRecordAdapter(context);
    }

    @Override
    public RequestParams createParams() {
        RequestParams params = new RequestParams();
        // Sent as the query-string parameter "q.orderStatus", so only orders with status "7" are
        // returned.
        params.addQueryStringParameter("q.orderStatus", "7");

        return params;
    }

    @Override
    public String getUrl() {
        return "https://caller.courier.example/book/order/myOrder";
    }

    @Override
    public Type getResponseType() {
        return new OrderListTypeToken(this).getType();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title and back button are set up after super.onCreate, so the title-bar views are
        // looked up after the base class has run.
        super.onCreate(savedInstanceState);
        showTitle("订单记录");
        backButton = (FrameLayout) findViewById(R.id.title_bar_left_layout);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = 10;
        lp.rightMargin = 10;
        lp.gravity = Gravity.CENTER_VERTICAL;
        ImageView backImage = new ImageView(getApplicationContext());
        backImage.setLayoutParams(lp);
        backImage.setImageResource(R.drawable.back);
        backButton.addView(backImage);
        // FinishClickListener receives this activity, and the layout is made visible because it
        // may start hidden.
        backButton.setOnClickListener(new FinishClickListener(this));
        backButton.setVisibility(View.VISIBLE);
    }
}
