/*
 * Lists the orders fetched with order status 3 in a pull-to-refresh list, using the paging and
 * request flow in OrderFormBaseFragment. A refresh sets the page tag to 1, and a load-more raises
 * it by one before each request. The base class then calls onUpdate with the layout's state, which
 * either replaces the adapter's list or appends to it. Each row shows the pay state, a goods-type
 * icon, the runner, the addresses, the amount and two times. Unpaid rows get a pay button that
 * opens PayActivity, and tapping a row opens OrderDetailActivity.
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
import com.lorlator.caller.homepage.PayActivity;
import com.lorlator.caller.widget.PullToRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class DispatchingFragment extends OrderFormBaseFragment {
    /**
     * Set only in getAdapter, which the base onViewCreated calls before starting a refresh, so
     * onUpdate always has an adapter to fill.
     */
    private DispatchingAdapter adapter;
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // The page number lives as a tag on the layout: getDatas sends it as page.cur and steps it
        // back by one if the request fails.
        pullToRefreshLayout.setTag(R.id.page, 1);
        getDatas(pullToRefreshLayout, 3);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // nullView is looked up inside super.onViewCreated, so its text can only be set after that
        // call returns.
        nullView.setText("没有正在配送的订单");
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // For example, page 2 becomes 3; if the request fails, getDatas moves it back to 2, so the
        // next load-more asks for page 3 again.
        pullToRefreshLayout.setTag(R.id.page, Integer.valueOf((Integer)pullToRefreshLayout.getTag(R.id.page)+1));
        getDatas(pullToRefreshLayout, 3);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false leaves the long-press unconsumed.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position 0 is the spacer header view
        if(position!=0){
            Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
            // Because of the header, ListView wraps the adapter; the wrapper's getItem maps list
            // position 1 to the first order in datas. The footer was added as not selectable, so
            // it never reaches this path.
            intent.putExtra("id",((OrderListItemBean)parent.getAdapter().getItem(position)).getOrderNo());
            intent.putExtra("status",((OrderListItemBean)parent.getAdapter().getItem(position)).getStatus());
            startActivity(intent);
        }
    }

    @Override
    protected BaseAdapter getAdapter() {
        // Each call builds a fresh adapter, so a recreated view starts with an empty list until
        // the next load.
        adapter= new DispatchingAdapter();
        return adapter;
    }

    @Override
    protected void onUpdate(int status,OrderListBaseBean bean) {
        // 2: refreshing, 4: loading more
        if(status==PullToRefreshLayout.REFRESHING){
            // A refresh replaces the whole list with the returned page.
            adapter.notifyDataSetChanged(bean.getData().getResult());
        } else if(status==PullToRefreshLayout.LOADING){
            // A load-more appends the returned page to what is already shown.
            adapter.add(bean.getData().getResult());
        }
    }

    /**
     * Caches the row's child views so recycled rows skip findViewById; the holder is stored as the
     * row view's tag.
     */
    static class ViewHolder{
        View callup;
        TextView orderStatus;
        TextView totalMoney;
        TextView operateTime;
        Button payButton;

        TextView runnerName;
        TextView distance;
        TextView fromDetail;
        TextView toDetail;
        TextView rateTime;
    }

    class DispatchingAdapter extends BaseAdapter {
        ArrayList<OrderListItemBean> datas;
        @Override
        public int getCount() {
            // A null list, before the first successful load, counts as empty; notifyDataSetChanged
            // uses this to show nullView.
            return datas==null?0:datas.size();
        }

        @Override
        public OrderListItemBean getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, with no link to the order number.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Only newly inflated rows do the lookups; recycled rows reuse the holder from their
            // tag.
            if(convertView==null){
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.waiting_take_list_item, parent, false);
                holder = new ViewHolder();
                holder.callup = convertView.findViewById(R.id.button_call_up);
                holder.orderStatus = (TextView) convertView.findViewById(R.id.order_status);
                holder.totalMoney = (TextView) convertView.findViewById(R.id.total_money);
                holder.operateTime = (TextView) convertView.findViewById(R.id.operate_time);
                holder.payButton = (Button)convertView.findViewById(R.id.pay_button);
                holder.runnerName = (TextView) convertView.findViewById(R.id.runner_name);
                holder.distance = (TextView) convertView.findViewById(R.id.distance);
                holder.fromDetail = (TextView) convertView.findViewById(R.id.from_detail);
                holder.toDetail = (TextView) convertView.findViewById(R.id.to_detail);
                holder.rateTime = (TextView) convertView.findViewById(R.id.rate_time);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            // Binding runs for both new and recycled rows, so each text and visibility is
            // rewritten and no old values carry over.
            bindView(position, holder);
            return convertView;
        }
        private void bindView(final int position,final ViewHolder holder){
            // The listener captures this position and is replaced on every bind, so it always
            // dials the runner of the item now in the row. The cast requires the host activity to
            // be an OrderFormActivity.
            holder.callup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((OrderFormActivity)getActivity()).callUp(getItem(position).getRunnerMobile());
                }
            });

            // Only pay status 2 counts as paid; any other value gets the unpaid label.
            holder.orderStatus.setText(new StringBuilder("配送中（").append(getItem(position).getPayStatus()!=2?"未支付":"已支付").append("）").toString());
            // The default covers order types outside 1–3 and gives the same icon as type 3.
            int resId = R.drawable.icon_goods_type_three;
            switch (getItem(position).getOrderType()){
                case 1:
                    resId = R.drawable.icon_goods_type_one;
                    break;
                case 2:
                    resId = R.drawable.icon_goods_type_two;
                    break;
                case 3:
                    resId = R.drawable.icon_goods_type_three;
                    break;
            }
            Drawable drawable = getResources().getDrawable(resId);
            // setCompoundDrawables draws using the drawable's own bounds, so they must be set to
            // its size first or nothing shows.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.orderStatus.setCompoundDrawables(null, null, drawable, null);
            // totalMoney is in hundredths, so 1250 becomes 12.5 before moneyFormat formats it.
            holder.totalMoney.setText("￥"+ CallerActivity.moneyFormat.format(((double)getItem(position).getTotalMoney())/100));
            holder.runnerName.setText(getItem(position).getRunnerName());
            holder.distance.setText(getItem(position).getDistance());
            holder.fromDetail.setText(new StringBuilder().append(getItem(position).getFrom().getAddress()).append(" ").append(getItem(position).getFrom().getDetails()).toString());
            holder.toDetail.setText(new StringBuilder().append(getItem(position).getTo().getAddress()).append(" ").append(getItem(position).getTo().getDetails()).toString());
            // The arrival time is read as epoch milliseconds and formatted with the shared
            // yyyy-MM-dd HH:mm format.
            holder.rateTime.setText(format.format(new Date(getItem(position).getArrivalTime())));
            // The formatted operate time fills the placeholder in the pick_up_goods_time string.
            holder.operateTime.setText(getString(R.string.pick_up_goods_time, format.format(new Date(getItem(position).getOperateTime()))));
            // Set on every bind, so a recycled row from an unpaid order does not keep its button
            // for a paid one. A stale listener on the hidden button cannot fire.
            holder.payButton.setVisibility(getItem(position).getPayStatus()==2?View.GONE:View.VISIBLE);
            if(getItem(position).getPayStatus()!=2) {
                // The amount is converted the same way as the total: for example, 300 hundredths
                // shows as 3 in the pay_show_msg text.
                holder.payButton.setText(getString(R.string.pay_show_msg,CallerActivity.moneyFormat.format(((double) getItem(position).getTotalMoney())/100)));
                holder.payButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), PayActivity.class);
                        intent.putExtra("order_no", getItem(position).getOrderNo());
                        // Unlike the on-screen text, the raw hundredths are passed: 1250 goes to
                        // PayActivity as 1250.0, not 12.5.
                        intent.putExtra("total_money", (double) getItem(position).getTotalMoney());
                        // Only the hour and minute of the arrival time are passed, for example
                        // 14:05.
                        intent.putExtra("rate_time", new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(getItem(position).getArrivalTime())));
                        startActivity(intent);
                    }
                });
            }
        }

        public void notifyDataSetChanged(ArrayList<OrderListItemBean> datas) {
            // Keeps a reference to the given list rather than a copy, so later add calls append
            // into that same list.
            this.datas = datas;
            notifyDataSetChanged();
        }
        public void add(ArrayList<OrderListItemBean> datas) {
            // A null page changes nothing and skips the notification, so the empty-state view
            // stays as it was.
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
            // The empty-state view is toggled on every data change, before list observers are
            // told.
            nullView.setVisibility(getCount()==0? View.VISIBLE:View.GONE);
            super.notifyDataSetChanged();
        }
    }
}
