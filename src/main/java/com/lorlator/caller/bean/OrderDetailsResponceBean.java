/*
 * Wraps an OrderDetailsBean as the data payload of a BaseBean response and parcels it after the
 * fields that BaseBean writes itself.
 */
package com.lorlator.caller.bean;

import android.os.Parcel;

public class OrderDetailsResponceBean extends BaseBean {

	private OrderDetailsBean data;
	
	public OrderDetailsResponceBean(){
		
	}

    /**
     * super(in) must run first because writeToParcel calls super.writeToParcel before writing
     * data, and a Parcel has to be read in the order it was written.
     */
    public OrderDetailsResponceBean(Parcel in) {
        super(in);
        data = in.readParcelable(getClass().getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(data, flags);
    }

    public static final Creator<OrderDetailsResponceBean> CREATOR = new Creator<OrderDetailsResponceBean>() {
        @Override
        public OrderDetailsResponceBean createFromParcel(Parcel in) {
            return new OrderDetailsResponceBean(in);
        }

        @Override
        public OrderDetailsResponceBean[] newArray(int size) {
            return new OrderDetailsResponceBean[size];
        }
    };

    public OrderDetailsBean getData() {
		return data;
	}

	public void setData(OrderDetailsBean data) {
		this.data = data;
	}

}
