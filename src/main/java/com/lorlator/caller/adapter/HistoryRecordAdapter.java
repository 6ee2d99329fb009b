/*
 * Fills rows of the history list from OrderListItemBean items using the HolderAdapter recycling
 * flow. bindItem writes addresses, status, icon, price and times. bindPosition then attaches a
 * click listener that opens the detail screen. The pay button and index view are always hidden
 * here.
 */
package com.lorlator.caller.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lorlator.caller.R;
import com.lorlator.caller.base.CallerActivity;
import com.lorlator.caller.bean.OrderListItemBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HistoryRecordAdapter extends HolderAdapter<OrderListItemBean> {

    /**
     * Shared by all instances; renders times at minute precision, year first.
     */
    static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    public HistoryRecordAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.history_record_list_item;
    }

    @Override
    protected ViewHolder createViewHolder(View base) {
        return new HistoryViewHolder(this, base);
    }

    @Override
    protected void bindPosition(int position, ViewHolder holder) {
        HistoryViewHolder viewHolder = (HistoryViewHolder) holder;
        final OrderListItemBean item = getItem(position);

        // A new listener on every bind keeps a recycled row from opening the order it showed
        // before.
        viewHolder.listItem.setOnClickListener(new HistoryDetailClickListener(this, item));
    }

    @Override
    protected void bindItem(OrderListItemBean item, ViewHolder holder) {
        HistoryViewHolder viewHolder = (HistoryViewHolder) holder;

        viewHolder.fromDetail.setText(item.getFrom().getAddress() + " " + item.getFrom().getDetails());
        viewHolder.toDetail.setText(item.getTo().getAddress() + " " + item.getTo().getDetails());
        viewHolder.indexOne.setVisibility(View.GONE);
        viewHolder.payButton.setVisibility(View.GONE);
        viewHolder.orderStatus.setText(item.getStatusText());
        viewHolder.goodsType.setText(item.getGoodsTypeText());
        // Icon three is the default, so any order type other than 2 gets it.
        int resId = R.drawable.icon_goods_type_three;
        switch (item.getOrderType()) {
            case 2:
                resId = R.drawable.icon_goods_type_two;
                break;
            case 3:
                resId = R.drawable.icon_goods_type_three;
                break;
        }
        Drawable drawable = context.getResources().getDrawable(resId);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        viewHolder.orderStatus.setCompoundDrawables(null, null, drawable, null);
        viewHolder.orderStatus.setCompoundDrawablePadding(7);

        // Prices are in cents; a discount of 1250 is shown as 12.5 yuan through moneyFormat. A
        // discount of zero or below falls back to the total.
        if (item.getFeePrice().getDiscountPrice() > 0) {
            viewHolder.totalMoney.setText("￥" + CallerActivity.moneyFormat.format(item.getFeePrice().getDiscountPrice() / 100.0));
        } else {
            viewHolder.totalMoney.setText("￥" + CallerActivity.moneyFormat.format(item.getTotalMoney() / 100.0));
        }

        viewHolder.rateTime.setText(dateFormat.format(new Date(item.getArrivalTime())));

        int status = item.getStatus();
        // Statuses 5 and 6 label the operate time as a cancel time; every other status labels it
        // as a completion time.
        switch (status) {
            case 5:
            case 6:
                viewHolder.operateTime.setText(context.getString(
                        R.string.cancel_time_format, dateFormat.format(new Date(item.getOperateTime()))));
                break;
            default:
                viewHolder.operateTime.setText(context.getString(
                        R.string.completed_time, dateFormat.format(new Date(item.getOperateTime()))));
        }
    }
}
