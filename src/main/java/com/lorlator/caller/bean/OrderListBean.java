/*
 * Parcels one page of order rows as a plain list. writeList stores every item, and the Parcel
 * constructor reads them back into a fresh ArrayList.
 */
package com.lorlator.caller.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One page of order rows.
 */
public class OrderListBean implements Parcelable {
	private ArrayList<OrderListItemBean> result;

	public OrderListBean() {
	}

	public OrderListBean(Parcel parcel) {
		// The list is created first because readList only appends into an existing list and never
		// allocates one.
		result = new ArrayList<OrderListItemBean>();
		parcel.readList(result, getClass().getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public ArrayList<OrderListItemBean> getResult() {
		return result;
	}

	public void setResult(ArrayList<OrderListItemBean> result) {
		this.result = result;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeList(result);
	}

	public static final Creator<OrderListBean> CREATOR = new Creator<OrderListBean>() {

		@Override
		public OrderListBean createFromParcel(Parcel source) {
			return new OrderListBean(source);
		}

		@Override
		public OrderListBean[] newArray(int size) {
			return new OrderListBean[size];
		}
	};
}
