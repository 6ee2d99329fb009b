/*
 * Lists the orders fetched with order status 1 in a pull-to-refresh list, using the paging and
 * request flow in OrderFormBaseFragment. A refresh sets the page tag to 1, and a load-more raises
 * it by one. onUpdate then replaces or appends the adapter's list based on the layout's state.
 * Each row shows the pay state with a goods-type icon, the addresses, the amount, the arrival time
 * and the release time. The row's pay button is always hidden, and tapping a row opens
 * OrderDetailActivity.
 */
package com.lorlator.caller.orderform;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lorlator.caller.R;
import com.lorlator.caller.base.CallerActivity;
import com.lorlator.caller.bean.OrderListBaseBean;
import com.lorlator.caller.bean.OrderListItemBean;
import com.lorlator.caller.widget.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.Date;

public class WaitingReceivingFragment extends OrderFormBaseFragment {

    /**
     * Set only in getAdapter, which the base class calls before its first refresh, so onUpdate has
     * an adapter to fill.
     */
    private WaitingReceivingAdapter adapter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // nullView exists only after super.onViewCreated has looked it up.
        nullView.setText("没有待接单的订单");
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Page 1 is stored on the layout, where getDatas reads it and rolls it back on failure.
        pullToRefreshLayout.setTag(R.id.page, 1);
        getDatas(pullToRefreshLayout, 1);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // For example, page 4 becomes 5, and goes back to 4 if the request fails.
        pullToRefreshLayout.setTag(R.id.page, Integer.valueOf((Integer)pullToRefreshLayout.getTag(R.id.page)+1));
        getDatas(pullToRefreshLayout, 1);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning true consumes every long-press, so nothing else reacts to it.
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position 0 is the spacer header view
        if(position!=0) {
            // The wrapping adapter accounts for the header, so list position 1 resolves to the
            // first order.
            OrderListItemBean itemBean = (OrderListItemBean) parent.getAdapter().getItem(position);
            Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
            intent.putExtra("id", itemBean.getOrderNo());
            intent.putExtra("status", itemBean.getStatus());
            startActivity(intent);
        }
    }

    @Override
    protected BaseAdapter getAdapter() {
        // A fresh adapter on each call means a recreated view shows nothing until data loads
        // again.
        adapter = new WaitingReceivingAdapter();
        return adapter;
    }

    @Override
    protected void onUpdate(int status,OrderListBaseBean bean) {
        // 2: refreshing, 4: loading more
        if(status==PullToRefreshLayout.REFRESHING){
            // A refresh swaps in the new page as the whole list.
            adapter.notifyDataSetChanged(bean.getData().getResult());
        }else if(status==PullToRefreshLayout.LOADING){
            // A load-more appends the new page to the current list.
            adapter.add(bean.getData().getResult());
        }
    }

    /**
     * Holds the row's child views, stored as the row's tag so recycled rows skip lookups.
     */
    static class ViewHolder{
        TextView payStatus;
        TextView fromDetail;
        TextView toDetail;
        TextView totalMoney;
        TextView rateTime;
        TextView operateTime;
        Button payButton;
    }


    class WaitingReceivingAdapter extends BaseAdapter{
        ArrayList<OrderListItemBean> datas;
        @Override
        public int getCount() {
            // A list that has not loaded yet counts as zero rows, which makes the empty-state view
            // show.
            return datas==null?0:datas.size();
        }

        @Override
        public OrderListItemBean getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Position doubles as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if(convertView==null){
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.waiting_receiving_list_item, parent, false);
                holder = new ViewHolder();
                // Done only when a row is inflated; recycled rows already have this view hidden.
                convertView.findViewById(R.id.index_one).setVisibility(View.GONE);
                holder.fromDetail = (TextView) convertView.findViewById(R.id.from_detail);
                holder.toDetail = (TextView) convertView.findViewById(R.id.to_detail);
                holder.totalMoney = (TextView) convertView.findViewById(R.id.total_money);
                holder.payStatus = (TextView) convertView.findViewById(R.id.pay_status_show);
                holder.payButton = (Button)convertView.findViewById(R.id.pay_button);
                holder.operateTime = (TextView) convertView.findViewById(R.id.operate_time);
                holder.rateTime = (TextView) convertView.findViewById(R.id.rate_time);
                convertView.setTag(holder);
            } else{
                holder = (ViewHolder) convertView.getTag();
            }
            // Runs for new and recycled rows alike, so every field is rebound.
            bindView(position, holder);
            return convertView;
        }

        private void bindView(final int position,final ViewHolder holder){
            // Pay status 2 shows the paid label, and any other value shows the unpaid one.
            holder.payStatus.setText(new StringBuilder("待接单（").append(getItem(position).getPayStatus()!=2?"未支付":"已支付").append("）").toString());
            // Order types 1, 2 and 3 each map to an icon; any other type gives null and therefore
            // no icon.
            Integer resId = 1==getItem(position).getOrderType()?(Integer)R.drawable.icon_goods_type_one:(2==getItem(position).getOrderType()?(Integer)R.drawable.icon_goods_type_two:3==getItem(position).getOrderType()?R.drawable.icon_goods_type_three:null);
            Drawable drawable = resId!=null?getResources().getDrawable(resId):null;
            if(drawable!=null){
                // Bounds are needed for setCompoundDrawables to draw anything; they are skipped
                // when there is no drawable.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            // Passing null clears the icon, so a recycled row does not keep the icon of its
            // previous order.
            holder.payStatus.setCompoundDrawables(null, null, drawable, null);
            holder.fromDetail.setText(new StringBuilder().append(getItem(position).getFrom().getAddress()).append(" ").append(getItem(position).getFrom().getDetails()).toString());
            holder.toDetail.setText(new StringBuilder().append(getItem(position).getTo().getAddress()).append(" ").append(getItem(position).getTo().getDetails()).toString());
            // The amount is stored in hundredths: 999 is divided to 9.99 before moneyFormat
            // formats it.
            holder.totalMoney.setText("￥"+CallerActivity.moneyFormat.format(((double)getItem(position).getTotalMoney())/100));
            holder.rateTime.setText(format.format(new Date(getItem(position).getArrivalTime())));
            // The formatted operate time fills the placeholder in the release_time string.
            holder.operateTime.setText(getString(R.string.release_time, format.format(new Date(getItem(position).getOperateTime()))));
            // Hidden on every bind, since rows in this list never offer payment.
            holder.payButton.setVisibility(View.GONE);
        }

        public void notifyDataSetChanged(ArrayList<OrderListItemBean> datas) {
            // Stores the given list itself, so later add calls append into it.
            this.datas = datas;
            notifyDataSetChanged();
        }

        public void add(ArrayList<OrderListItemBean> datas) {
            // A null page leaves both the list and the empty-state view unchanged.
            if (datas != null) {
                if(this.datas==null){
                    this.datas = datas;
                }else {
                    this.datas.addAll(datas);
                }
                notifyDataSetChanged();
            }
        }

        @Override
        public void notifyDataSetChanged() {
            // Every data change updates the empty-state view before list observers refresh.
            nullView.setVisibility(getCount()==0?View.VISIBLE:View.GONE);
            super.notifyDataSetChanged();
        }
    }
}
