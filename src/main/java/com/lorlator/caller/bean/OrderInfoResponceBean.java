/*
 * Carries an OrderInfoBean response payload on top of BaseBean's fields, parcelling the payload
 * through Java serialization instead of as a Parcelable.
 */
package com.lorlator.caller.bean;

import android.os.Parcel;

public class OrderInfoResponceBean extends BaseBean {

	private OrderInfoBean data;
	
	public OrderInfoResponceBean(){
	}

    public OrderInfoResponceBean(Parcel in) {
        super(in);
        // The cast holds because writeToParcel only writes an OrderInfoBean or null here; a null
        // payload reads back as null. Reading happens after super(in) to match the write order.
        data = (OrderInfoBean) in.readSerializable();
    }

    public static final Creator<OrderInfoResponceBean> CREATOR = new Creator<OrderInfoResponceBean>() {
        @Override
        public OrderInfoResponceBean createFromParcel(Parcel in) {
            return new OrderInfoResponceBean(in);
        }

        @Override
        public OrderInfoResponceBean[] newArray(int size) {
            return new OrderInfoResponceBean[size];
        }
    };

    public OrderInfoBean getData() {
		return data;
	}

	public void setData(OrderInfoBean data) {
		this.data = data;
	}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeSerializable(data);
    }
}
