/*
 * Lists completed and cancelled orders in a pull-to-refresh list. onRefresh resets the page kept
 * in the layout's tag to 1 and onLoadMore increments it, and both call getDatas with 7. onUpdate,
 * given a status and a response, replaces the adapter's list on refresh and appends to it on
 * load-more. The adapter shows the empty-state text whenever it holds no rows. A tap on any row
 * but the first opens OrderDetailActivity with that order's number and status.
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

public class CompletedFragment extends OrderFormBaseFragment {
    private CompletedAdapter adapter;
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // The page number lives in the layout's tag under R.id.page, where onLoadMore reads it
        // back.
        pullToRefreshLayout.setTag(R.id.page,1);
        getDatas(pullToRefreshLayout, 7);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        nullView.setText("你还没有已完成的订单");
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The tag must already hold an Integer page before this runs. For example, page 1 becomes
        // 2 before the request.
        pullToRefreshLayout.setTag(R.id.page,(Integer)pullToRefreshLayout.getTag(R.id.page)+ 1);
        getDatas(pullToRefreshLayout, 7);

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 opens nothing; other positions read the order number and status from the
        // adapter's item.
        if(position != 0){
            Intent intent = new Intent(CompletedFragment.this.getActivity(), OrderDetailActivity.class);
            intent.putExtra("id",((OrderListItemBean)parent.getAdapter().getItem(position)).getOrderNo());
            intent.putExtra("status",((OrderListItemBean)parent.getAdapter().getItem(position)).getStatus());
            startActivity(intent);
        }

    }

    @Override
    protected BaseAdapter getAdapter() {
        // Each call builds a new adapter and stores it, and onUpdate writes only to the one stored
        // last.
        adapter = new CompletedAdapter();
        return adapter;
    }

    @Override
    protected void onUpdate(int status, OrderListBaseBean bean) {
        // A refresh swaps in the new result list and a load-more appends it; other statuses are
        // ignored.
        if(status == PullToRefreshLayout.REFRESHING){
            adapter.notifyDataSetChanged(bean.getData().getResult());
        }else if(status == PullToRefreshLayout.LOADING){
            adapter.add(bean.getData().getResult());
        }
    }

    class CompletedAdapter extends BaseAdapter{

        ArrayList<OrderListItemBean> datas;

        @Override
        public int getCount() {
            // With no list yet the count is zero, which shows the empty-state view.
            return datas == null?0:datas.size();
        }

        @Override
        public OrderListItemBean getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if(convertView == null){
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.waiting_receiving_list_item,parent,false);
                holder = new ViewHolder();
                // The pay button and index_one are hidden once, at inflation, and recycled rows
                // keep them hidden.
                convertView.findViewById(R.id.pay_button).setVisibility(View.GONE);
                convertView.findViewById(R.id.index_one).setVisibility(View.GONE);
                holder.fromDetail = (TextView) convertView.findViewById(R.id.from_detail);
                holder.toDetail = (TextView) convertView.findViewById(R.id.to_detail);
                holder.totalMoney = (TextView) convertView.findViewById(R.id.total_money);
                holder.payStatus = (TextView) convertView.findViewById(R.id.pay_status_show);
                holder.operateTime = (TextView) convertView.findViewById(R.id.operate_time);
                holder.rateTime = (TextView) convertView.findViewById(R.id.rate_time);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            bindView(position,holder);
            return convertView;

        }

        private void bindView(int position,ViewHolder holder){

            // Status 5 reads as cancelled by the user, 6 as cancelled by the rider, and every
            // other status as completed. In each case a pay status of 2 adds "paid" and any other
            // value "unpaid"; for example, status 6 with pay status 1 shows the rider-cancelled,
            // unpaid label.
            if(getItem(position).getStatus() == 5){
                String pay = getItem(position).getPayStatus()!=2?"未支付":"已支付";
                holder.payStatus.setText(new StringBuilder("用户已取消（").append(pay).append("）").toString());
            }else if(getItem(position).getStatus() == 6){
                String pay = getItem(position).getPayStatus()!=2?"未支付":"已支付";
                holder.payStatus.setText(new StringBuilder("骑手已取消（").append(pay).append("）").toString());
            }else{
                String pay = getItem(position).getPayStatus()!=2?"未支付":"已支付";
                holder.payStatus.setText(new StringBuilder("已完成（").append(pay).append("）").toString());
            }

            // Order types 1 to 3 pick their own icon; any other type keeps the type-three icon set
            // here.
            int id = R.drawable.icon_goods_type_three;
            switch (getItem(position).getOrderType()){
                case 1:
                    id = R.drawable.icon_goods_type_one;
                    break;
                case 2:
                    id = R.drawable.icon_goods_type_two;
                    break;
                case 3:
                    id = R.drawable.icon_goods_type_three;
                    break;
                default:
                    break;
            }
            Drawable drawable= getResources().getDrawable(id);
            // setCompoundDrawables draws with the drawable's own bounds, so these are set to its
            // minimum size first.
            drawable.setBounds(0, 0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            holder.payStatus.setCompoundDrawables(null, null, drawable, null);

            // String.valueOf and append turn a null address or null details into the text null
            // instead of failing.
            holder.fromDetail.setText(new StringBuilder(String.valueOf(getItem(position).getFrom().getAddress())).append(" ").append(getItem(position).getFrom().getDetails()).toString());
            holder.toDetail.setText(new StringBuilder(String.valueOf(getItem(position).getTo().getAddress())).append(" ").append(getItem(position).getTo().getDetails()).toString());
            // Total money is divided by 100.0 before moneyFormat; for example, 1250 is formatted
            // from 12.5.
            holder.totalMoney.setText(new StringBuilder("￥").append(CallerActivity.moneyFormat.format(getItem(position).getTotalMoney()/100.0)).toString());
            // Arrival and operate times are read as millisecond timestamps and formatted with the
            // shared format.
            holder.rateTime.setText(format.format(new Date(getItem(position).getArrivalTime())));


            int status =  getItem(position).getStatus();
            // 5、6 为取消状态
            if(5 == status || 6 == status) {
                holder.operateTime.setText(getString(R.string.cancel_time_format,format.format(new Date(getItem(position).getOperateTime()))));
            } else {
                holder.operateTime.setText(getString(R.string.completed_time,format.format(new Date(getItem(position).getOperateTime()))));
            }
        }

        public void notifyDataSetChanged(ArrayList<OrderListItemBean> datas) {
            // The given list is kept as it is, and a null one empties the view.
            this.datas = datas;
            notifyDataSetChanged();
        }

        public void add(ArrayList<OrderListItemBean> datas) {
            // A null list is ignored with no redraw. The first page adopts the incoming list
            // itself, and later pages are appended to it.
            if(null != datas){
                if(null == this.datas){
                    this.datas = datas;
                }else{
                    this.datas.addAll(datas);
                }
                notifyDataSetChanged();
            }
        }

        @Override
        public void notifyDataSetChanged() {
            // Every redraw first toggles the empty-state view from the current count.
            CompletedFragment.this.nullView.setVisibility(getCount() == 0?View.VISIBLE:View.GONE);
            super.notifyDataSetChanged();
        }

        class ViewHolder{
            TextView fromDetail;
            TextView toDetail;
            TextView totalMoney;
            TextView payStatus;
            Button payButton;
            TextView operateTime;
            TextView rateTime;
        }
    }

}
