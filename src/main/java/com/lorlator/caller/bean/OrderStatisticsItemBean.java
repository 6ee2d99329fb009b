/*
 * Holds one order count and one money amount and moves them through a Parcel as an int followed by
 * a long; the Parcel constructor and writeToParcel must keep that order.
 */
package com.lorlator.caller.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderStatisticsItemBean implements Parcelable {
    private int orderCount;
    /**
     * A long, unlike the int count, so large sums have room that orderCount does not.
     */
    private long orderMoney;

    public OrderStatisticsItemBean(Parcel in) {
        // Reads the int before the long, matching writeToParcel; reading the long first would take
        // bytes from the wrong positions and yield wrong values without any error.
        orderCount = in.readInt();
        orderMoney = in.readLong();
    }

    public OrderStatisticsItemBean() {

    }

    public static final Creator<OrderStatisticsItemBean> CREATOR = new Creator<OrderStatisticsItemBean>() {
        @Override
        public OrderStatisticsItemBean createFromParcel(Parcel in) {
            return new OrderStatisticsItemBean(in);
        }

        @Override
        public OrderStatisticsItemBean[] newArray(int size) {
            return new OrderStatisticsItemBean[size];
        }
    };

    public int getOrderCount() {
        return orderCount;
    }

    public long getOrderMoney() {
        return orderMoney;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public void setOrderMoney(long orderMoney) {
        this.orderMoney = orderMoney;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order the Parcel constructor reads them: count, then money.
        dest.writeInt(orderCount);
        dest.writeLong(orderMoney);
    }
}
