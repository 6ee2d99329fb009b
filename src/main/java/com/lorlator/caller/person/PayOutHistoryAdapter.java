/*
 * Lists monthly pay-out totals for TotalStatisticsActivity in a ListView. PayOutHistoryCallback
 * hands it the list through setItems, which triggers a redraw. getView reuses recycled rows
 * through a PayOutHistoryViewHolder kept in each row's tag, and bindView fills in the time and
 * money.
 */
package com.lorlator.caller.person;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlator.caller.R;
import com.lorlator.caller.base.CallerActivity;
import com.lorlator.caller.bean.PayOutHistoryItemBean;

import java.util.ArrayList;

class PayOutHistoryAdapter extends BaseAdapter {
    final TotalStatisticsActivity activity;
    /**
     * Stays null until setItems is called; getCount treats null as an empty list.
     */
    ArrayList<PayOutHistoryItemBean> items;

    PayOutHistoryAdapter(TotalStatisticsActivity totalStatisticsActivity) {
        this.activity = totalStatisticsActivity;
    }

    private void bindView(int position, PayOutHistoryViewHolder holder) {
        // Joins the year and month strings with the 年 and 月 markers.
        holder.timeText.setText(getHistoryItem(position).getYearStr() + "年" + getHistoryItem(position).getMonthStr() + "月" );
        // orderMoney is divided by 100.0f, so a value of 1999 becomes 19.99 before moneyFormat
        // formats it.
        holder.moneyText.setText(CallerActivity.moneyFormat.format(getHistoryItem(position).getOrderMoney() / 100.0f));
    }

    public PayOutHistoryItemBean getHistoryItem(int position) {
        return items.get(position);
    }

    public void setItems(ArrayList<PayOutHistoryItemBean> items) {
        this.items = items;
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getHistoryItem(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions, so they change whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PayOutHistoryViewHolder holder;
        // A null convertView means there is no row to recycle, so one is inflated, its two
        // TextViews are looked up once and the holder is kept in the tag so later reuse skips
        // findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pay_out_histroy_item, parent, false);
            holder = new PayOutHistoryViewHolder(this);
            holder.timeText = (TextView) convertView.findViewById(R.id.time);
            holder.moneyText = (TextView) convertView.findViewById(R.id.money);

            convertView.setTag(holder);
        } else {
            holder = (PayOutHistoryViewHolder) convertView.getTag();
        }

        bindView(position, holder);

        return convertView;
    }
}
