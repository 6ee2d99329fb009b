/*
 * Shows the caller's current orders in two row layouts: laundry rows and general rows. getView
 * replaces the base flow. It inflates the layout that matches the row type, binds status, icon,
 * price and times, and then sets up the action button according to pay status and order status.
 * Button clicks go to the edit, pay, route or republish listeners. A final bindPosition makes the
 * whole row open the order's detail screen.
 */
package com.lorlator.caller.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.lorlator.caller.R;
import com.lorlator.caller.base.CallerActivity;
import com.lorlator.caller.bean.OrderListItemBean;
import com.lorlator.caller.bean.enums.OrderStatus;
import com.lorlator.caller.bean.enums.PayStatus;
import com.lorlator.caller.util.DateUtils;
import com.lorlator.caller.util.ToastUtil;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class WaitingTakeAdapter extends HolderAdapter<OrderListItemBean> {

    /**
     * Always shows exactly two decimals, so 12.5 is formatted as "12.50".
     */
    public static final NumberFormat priceFormat = NumberFormat.getInstance();

    static {
        priceFormat.setMaximumFractionDigits(2);
        priceFormat.setMinimumFractionDigits(2);
    }

    /**
     * The hosting activity; it receives detail results and serves as the context for the request
     * callbacks. The base context is the application context.
     */
    Activity activity;

    static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    public WaitingTakeAdapter(Activity activity) {
        super(activity.getApplicationContext());
        this.activity = activity;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.waiting_take_list_item;
    }

    @Override
    protected ViewHolder createViewHolder(View base) {
        return new WaitingTakeViewHolder(this, base);
    }

    @Override
    protected void bindPosition(int position, ViewHolder holder) {
        WaitingTakeViewHolder viewHolder = (WaitingTakeViewHolder) holder;
        final OrderListItemBean item = getItem(position);

        viewHolder.listItem.setOnClickListener(new WaitingDetailClickListener(this, item));

    }

    /**
     * Left empty because getView binds each row directly and never calls it.
     */
    @Override
    protected void bindItem(OrderListItemBean item, ViewHolder holder) {

    }

    // Laundry orders (goods type 7) use their own layout
    @Override
    public int getItemViewType(int position) {

        return getItem(position).getGoodsType() == 7 ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {

        // Two types make the ListView recycle a row view only into a row with the same layout.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        WaitingTakeViewHolder holder;
        if (convertView == null) {
            if (type == 1) {
                convertView = inflater.inflate(R.layout.laundry_order_list_item, null);
            } else {
                convertView = inflater.inflate(getLayoutId(), null);
                // The runner row serves the older tabs only; nothing here binds it.
                convertView.findViewById(R.id.runner_row).setVisibility(View.GONE);
            }
            // Both layouts share one holder class; rows inflated from one layout do not use the
            // fields that belong to the other.
            holder = (WaitingTakeViewHolder) createViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (WaitingTakeViewHolder) convertView.getTag();
        }

        OrderListItemBean item = getItem(position);

        holder.orderStatus.setText(item.getStatusText());

        // A resource id of 0 means no icon. The null drawable then clears any icon left on a
        // recycled row.
        int resId = 0;
        if (2 == item.getOrderType()) {
            resId = R.drawable.icon_goods_type_two;
        } else if (3 == item.getOrderType()) {
            resId = R.drawable.icon_goods_type_three;
        }

        Drawable drawable = resId != 0 ? context.getResources().getDrawable(resId) : null;
        if (drawable != null) {
            // Bounds are required, or setCompoundDrawables draws nothing.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        holder.orderStatus.setCompoundDrawables(null, null, drawable, null);

        // Amounts are in cents; 1250 shows as 12.5 yuan formatted through moneyFormat. A positive
        // discount takes the place of the total.
        if (item.getFeePrice().getDiscountPrice() > 0) {
            holder.totalMoney.setText("￥" + CallerActivity.moneyFormat.format(item.getFeePrice().getDiscountPrice() / 100.0));
        } else {
            holder.totalMoney.setText("￥" + CallerActivity.moneyFormat.format(item.getTotalMoney() / 100.0));
        }


        // Laundry rows show pickup and delivery windows. Each window is a start with month, day,
        // hour and minute, followed by an end with hour and minute only.
        if (item.getGoodsType() == 7) {

            holder.pickUpTime.setText(DateUtils.formatDate("MM-dd HH:mm", new Date(item.getFrom().getApptStartDate()))
                    + " - " +
                    DateUtils.formatDate("HH:mm", new Date(item.getFrom().getApptEndDate())));

            holder.deliveryTime.setText(DateUtils.formatDate("MM-dd HH:mm", new Date(item.getTo().getApptStartDate()))
                    + " - " +
                    DateUtils.formatDate("HH:mm", new Date(item.getTo().getApptEndDate())));

            holder.pickUpName.setText(item.getFrom().getContact());
            holder.pickUpAddress.setText(item.getFrom().getAddress() + " - " + item.getFrom().getDetails());

        } else {


            holder.fromDetail.setText(item.getFrom().getAddress() + " " + item.getFrom().getDetails());
            holder.toDetail.setText(item.getTo().getAddress() + " " + item.getTo().getDetails());
            holder.rateTime.setText(dateFormat.format(new Date(item.getArrivalTime())));

        }

        holder.goodsType.setText(item.getGoodsTypeText());

        // A recycled row may carry a hidden button from another state.
        holder.payButton.setVisibility(View.VISIBLE);
        // Unpaid orders get either a relaunch button, when the caller cancelled, or a pay button
        // showing the amount due.
        if (item.getPayStatus() == PayStatus.UNPAY.getValue()) {
            if (item.getStatus() == OrderStatus.CANCEL_BY_CALLER.getValue()) {
                holder.payButton.setText("重新发布");
                holder.payButton.setOnClickListener(new EditOrderClickListener(this, item));
            } else {
                // Takes the same discount-first choice as the price label, in yuan; a discount of
                // 800 cents gives 8.0.
                double money = (item.getFeePrice().getDiscountPrice() > 0)
                        ? item.getFeePrice().getDiscountPrice() / 100.0 : item.getTotalMoney() / 100.0;

                holder.payButton.setText(context.getString(R.string.pay_show_msg, CallerActivity.moneyFormat.format(money)));
                holder.payButton.setOnClickListener(new PaymentClickListener(this, item));
            }
            // A non-laundry order still in WAITING hides the button. Otherwise it stays visible
            // unless the pay status equals PAY.
            if (item.getGoodsType() == 7 || item.getStatus() != OrderStatus.WAITING.getValue()) {
                holder.payButton.setVisibility(item.getPayStatus() == PayStatus.PAY.getValue() ? View.GONE : View.VISIBLE);
            } else {
                holder.payButton.setVisibility(View.GONE);
            }
        } else if (item.getStatus() == OrderStatus.ONTHEWAY.getValue()
                || item.getStatus() == OrderStatus.RECEIVING.getValue()) {
            // Orders on the way or being received offer the rider's route.
            holder.payButton.setText("查看骑手");
            // The route needs both points and a non-empty delivery id. Without them, the toast is
            // shown on every bind of this row.
            if (item != null && item.getFrom().getPoint() != null
                    && item.getTo().getPoint() != null && !"".equals(item.getDeliveryId())) {

                holder.payButton.setOnClickListener(new RouteClickListener(this, item));

            } else {
                // No route for this order: drop the listener a recycled row holds for another one.
                holder.payButton.setOnClickListener(null);
                ToastUtil.show(context.getApplicationContext(), "无法获取骑手位置信息");
            }

        } else if (item.getStatus() == OrderStatus.CANCEL_BY_CALLER.getValue()
                || item.getStatus() == OrderStatus.SIGNED.getValue()) {
            // An unpaid order cancelled by the caller never reaches here; this branch covers paid
            // cancelled orders and signed ones.
            holder.payButton.setText("再次发布");
            holder.payButton.setOnClickListener(new ReEditOrderClickListener(this, item));
        } else {
            // Any other state has no action, so the button is hidden.
            holder.payButton.setVisibility(View.GONE);
        }

        // Sets the row click last, so each recycled row opens its current item.
        bindPosition(position, holder);

        return convertView;
    }

}
