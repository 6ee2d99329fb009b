/*
 * Holds the views of one waiting-list row for both layouts. The from, to and arrival fields serve
 * general orders. The pickup name, address and both time windows serve laundry orders. Status,
 * price, goods type and the action button are bound for every row.
 */
package com.lorlator.caller.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorlator.caller.R;
import com.lidroid.xutils.view.annotation.ViewInject;

class WaitingTakeViewHolder extends ViewHolder {

    final WaitingTakeAdapter adapter;

    public WaitingTakeViewHolder(WaitingTakeAdapter adapter, View v) {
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
    @ViewInject(R.id.total_money)
    TextView totalMoney;
    @ViewInject(R.id.rate_time)
    TextView rateTime;
    @ViewInject(R.id.goods_type)
    TextView goodsType;
    @ViewInject(R.id.order_status)
    TextView orderStatus;
    @ViewInject(R.id.time_qu)
    TextView pickUpTime;
    @ViewInject(R.id.time_song)
    TextView deliveryTime;
    @ViewInject(R.id.name_qu)
    TextView pickUpName;
    @ViewInject(R.id.address_qu)
    TextView pickUpAddress;
}
