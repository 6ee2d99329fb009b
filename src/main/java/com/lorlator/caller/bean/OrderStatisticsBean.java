/*
 * Pairs two OrderStatisticsItemBean values, today and total, and carries them across a Parcel:
 * writeToParcel writes today then total, and the Parcel constructor reads them in that order
 * through readParcelable with this class's loader. Both fields start null when built with the
 * no-argument constructor.
 */
package com.lorlator.caller.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderStatisticsBean implements Parcelable {


    private OrderStatisticsItemBean today;
    private OrderStatisticsItemBean total;

    public OrderStatisticsBean() {

    }

    public OrderStatisticsBean(Parcel in) {
        // The order must match writeToParcel; since both fields have the same type, swapping these
        // two reads would silently exchange today and total instead of failing.
        today = in.readParcelable(getClass().getClassLoader()  );
        total = in.readParcelable(getClass().getClassLoader());
    }

    public OrderStatisticsItemBean getToday() {
        return today;
    }



    public OrderStatisticsItemBean getTotal() {
        return total;
    }

    public void setToday(OrderStatisticsItemBean today) {
        this.today = today;
    }


    public void setTotal(OrderStatisticsItemBean total) {
        this.total = total;
    }

    public static final Creator<OrderStatisticsBean> CREATOR = new Creator<OrderStatisticsBean>() {
        @Override
        public OrderStatisticsBean createFromParcel(Parcel in) {
            return new OrderStatisticsBean(in);
        }

        @Override
        public OrderStatisticsBean[] newArray(int size) {
            return new OrderStatisticsBean[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(today, flags);
        dest.writeParcelable(total, flags);
    }
}
