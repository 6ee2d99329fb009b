/*
 * Holds the views of one history row; ViewUtils.inject in the base constructor fills each
 * annotated field from the view with the matching id.
 */
package com.lorlator.caller.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorlator.caller.R;
import com.lidroid.xutils.view.annotation.ViewInject;

class HistoryViewHolder extends ViewHolder {

    final HistoryRecordAdapter adapter;

    /**
     * Injection runs in super(v), before adapter is assigned.
     */
    public HistoryViewHolder(HistoryRecordAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;
    }

    @ViewInject(R.id.list_item)
    View listItem;
    @ViewInject(R.id.from_detail)
    TextView fromDetail;
    @ViewInject(R.id.to_detail)
    TextView toDetail;
    @ViewInject(R.id.pay_button)
    Button payButton;
    @ViewInject(R.id.order_status_show)
    TextView orderStatus;
    @ViewInject(R.id.total_money)
    TextView totalMoney;
    @ViewInject(R.id.operate_time)
    TextView operateTime;
    @ViewInject(R.id.rate_time)
    TextView rateTime;
    @ViewInject(R.id.goods_type)
    TextView goodsType;
    @ViewInject(R.id.index_one)
    View indexOne;
}
