/*
 * Shows the orders that are waiting for pickup as a list that can be refreshed and extended one
 * page at a time. The base fragment fetches data through getDatas and passes each result to
 * onUpdate. onUpdate replaces the adapter's rows after a refresh and appends them after a
 * load-more. The adapter keeps a single list and updates the shared empty-state view whenever the
 * data changes. Tapping a row opens its order details, and buttons inside each row call the runner
 * or start payment for an unpaid order.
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

public class WaitingTakeFragment extends OrderFormBaseFragment{
    /**
     * Set by getAdapter and used later by onUpdate, so getAdapter must run before any data
     * arrives.
     */
    WaitingTakeAdapter adapter;

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // A refresh always restarts at page 1, and onLoadMore counts up from this tag.
        pullToRefreshLayout.setTag(R.id.page,1);
        getDatas(pullToRefreshLayout, 2);
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        nullView.setText("没有待提货的订单");
    }
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Moves the stored page number forward by one, for example from 1 to 2, before asking for
        // the next page. This relies on the tag having been set to a number first.
        pullToRefreshLayout.setTag(R.id.page,(Integer)pullToRefreshLayout.getTag(R.id.page)+1);
        getDatas(pullToRefreshLayout, 2);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap at position 0 never opens the details screen.
        if (position != 0) {
            Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
            intent.putExtra("id", ((OrderListItemBean) parent.getAdapter().getItem(position)).getOrderNo());
            intent.putExtra("status", ((OrderListItemBean) parent.getAdapter().getItem(position)).getStatus());
            startActivity(intent);
        }
    }

    @Override
    protected BaseAdapter getAdapter() {
        adapter =  new WaitingTakeAdapter();
        return adapter;
    }

    @Override
    protected void onUpdate(int status, OrderListBaseBean bean) {
        switch(status)
        {
            case PullToRefreshLayout.REFRESHING:
                // A refresh replaces all rows with the new page.
                adapter.notifyDataSetChanged(bean.getData().getResult());
                break;
            case PullToRefreshLayout.LOADING:
                // A load-more appends the page to the existing rows. Any other status is ignored.
                adapter.add(bean.getData().getResult());
                break;
        }
    }

    class WaitingTakeAdapter extends BaseAdapter
    {
        /**
         * Stays null until the first result arrives, and getCount reports 0 while it is null.
         */
        ArrayList<OrderListItemBean>datas;
        @Override
        public int getCount() {
            return datas == null?0:datas.size();
        }

        @Override
        public OrderListItemBean getItem(int position) {
            // Relies on datas being set, because the list only asks for positions below getCount.
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // When a recycled row is passed in, its holder comes back from the view tag instead of
            // being looked up again.
            if(convertView == null)
            {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.waiting_take_list_item,parent,false);
                holder = new ViewHolder();
                holder.callup = convertView.findViewById(R.id.button_call_up);
                holder.orderStatus = (TextView) convertView.findViewById(R.id.order_status);
                holder.totalMoney = (TextView) convertView.findViewById(R.id.total_money);
                holder.operateTime  = (TextView)convertView.findViewById(R.id.operate_time);
                holder.payButton = (Button) convertView.findViewById(R.id.pay_button);
                holder.runnerName = (TextView)convertView.findViewById(R.id.runner_name);
                holder.distance = (TextView)convertView.findViewById(R.id.distance);
                holder.fromDetail = (TextView)convertView.findViewById(R.id.from_detail);
                holder.toDetail = (TextView)convertView.findViewById(R.id.to_detail);
                holder.rateTime = (TextView)convertView.findViewById(R.id.rate_time);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }

            bindView(position, holder);

            return convertView;
        }

        /**
         * Every field and listener is set again on each bind, because recycled rows still carry
         * the values from the order they showed before.
         */
        private void bindView(final int position, final ViewHolder holder) {
            holder.callup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((OrderFormActivity)getActivity()).callUp(getItem(position).getRunnerMobile());
                }
            });
            // A pay status of 2 gets the paid label, and any other value gets the unpaid label.
            holder.orderStatus.setText("待提货（"+(getItem(position).getPayStatus() != 2?"未支付":"已支付")+"）");
            // unknown order types get no icon
            int orderType = getItem(position).getOrderType();
            Drawable icon = 1 == orderType ? getResources().getDrawable(R.drawable.icon_goods_type_one)
                    : 2 == orderType ? getResources().getDrawable(R.drawable.icon_goods_type_two)
                    : 3 == orderType ? getResources().getDrawable(R.drawable.icon_goods_type_three) : null;
            // setCompoundDrawables draws the icon at the bounds it is given, so the bounds are set
            // to the icon's own minimum size first.
            if(icon != null){
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            }
            // Passing null removes any icon a recycled row still showed.
            holder.orderStatus.setCompoundDrawables(null,null,icon,null);
            // The amount is stored in cents, so 1250 becomes 12.5 before moneyFormat formats it.
            holder.totalMoney.setText("￥"+CallerActivity.moneyFormat.format(getItem(position).getTotalMoney() / 100.0));
            holder.operateTime.setText(getString(R.string.order_receiving_time,format.format(new Date(getItem(position).getOperateTime()))));
            holder.runnerName.setText(getItem(position).getRunnerName());
            holder.distance.setText(getItem(position).getDistance());
            holder.fromDetail.setText(getItem(position).getFrom().getAddress()+" "+getItem(position).getFrom().getDetails());
            holder.toDetail.setText(getItem(position).getTo().getAddress() + " " + getItem(position).getTo().getDetails());
            holder.rateTime.setText(format.format(new Date(getItem(position).getArrivalTime())));
            // A paid row hides the button, so the listener left over from an earlier unpaid order
            // is never reached.
            holder.payButton.setVisibility(getItem(position).getPayStatus() == 2 ? View.GONE : View.VISIBLE);
            if (getItem(position).getPayStatus() != 2) {
                holder.payButton.setText(getString(R.string.pay_show_msg, CallerActivity.moneyFormat.format(getItem(position).getTotalMoney() / 100.0)));
                holder.payButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), PayActivity.class);
                        intent.putExtra("order_no", getItem(position).getOrderNo());
                        // Passes the raw cent amount, not the divided value shown on the button.
                        intent.putExtra("total_money", (double) getItem(position).getTotalMoney());
                        intent.putExtra("rate_time", new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(getItem(position).getArrivalTime())));
                        startActivity(intent);
                    }
                });
            }

        }

        /**
         * Replaces the whole list, and a null result leaves zero rows with the empty view shown.
         */
        public void notifyDataSetChanged(ArrayList<OrderListItemBean>result)
        {
            this.datas = result;
            notifyDataSetChanged();
        }

        public void add(ArrayList<OrderListItemBean>result)
        {
            // A null page changes nothing, and the empty view is not updated either.
            if(result != null) {
                if (datas == null) {
                    // On the first page the adapter keeps the given list itself, so later pages
                    // are added into that same list object.
                    datas = result;
                } else {
                    datas.addAll(result);
                }
                notifyDataSetChanged();
            }
        }

        @Override
        public void notifyDataSetChanged() {
            // show the empty view when there is no data
            nullView.setVisibility(getCount()==0?View.VISIBLE:View.GONE);
            // The empty view is updated before the list redraws, so both change on the same pass.
            super.notifyDataSetChanged();
        }

        class ViewHolder{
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
    }
}
