/*
 * Wraps an OrderListBean as the data payload of a BaseBean and makes it Parcelable: writeToParcel
 * writes the superclass state first and then data, and the Parcel constructor reads them back in
 * that same order, so both sides must change together.
 */
package com.lorlator.caller.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderListBaseBean extends BaseBean{
	private OrderListBean data;
	
	public OrderListBaseBean(){
		
	}
	
	public OrderListBaseBean(Parcel source) {
		super(source);
		// Uses this class's loader to find the nested bean's creator; a null written by
		// writeParcelable is read back as null.
		data = source.readParcelable(getClass().getClassLoader());
	}

	public OrderListBean getData() {
		return data;
	}

	public void setData(OrderListBean data) {
		this.data = data;
	}
	
	public static final Parcelable.Creator<OrderListBaseBean> CREATOR = new Parcelable.Creator<OrderListBaseBean>() {

		@Override
		public OrderListBaseBean createFromParcel(Parcel source) {
			return new OrderListBaseBean(source);
		}

		@Override
		public OrderListBaseBean[] newArray(int size) {
			return new OrderListBaseBean[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeParcelable(data, flags);
	}

}
