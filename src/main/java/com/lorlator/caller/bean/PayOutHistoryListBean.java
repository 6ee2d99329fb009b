/*
 * Wraps a list of PayOutHistoryItemBean entries as the data payload of a BaseBean and makes it
 * Parcelable, writing the superclass state before the list and reading them back in the same
 * order.
 */
package com.lorlator.caller.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PayOutHistoryListBean extends BaseBean{
	private ArrayList<PayOutHistoryItemBean> data;
	
	public  PayOutHistoryListBean(){
		
	}
	
	public PayOutHistoryListBean(Parcel source) {
		super(source);
		// readList fills an existing list rather than returning one, so an empty ArrayList is
		// created first; as a result data is never null after unparcelling.
		data = new ArrayList<PayOutHistoryItemBean>();
		source.readList(data, getClass().getClassLoader());
	}
	
	public static final Parcelable.Creator<PayOutHistoryListBean> CREATOR = new Parcelable.Creator<PayOutHistoryListBean>(){

		@Override
		public PayOutHistoryListBean createFromParcel(Parcel source) {
			return new PayOutHistoryListBean(source);
		}

		@Override
		public PayOutHistoryListBean[] newArray(int size) {
			return new PayOutHistoryListBean[size];
		}
		
	};

	public ArrayList<PayOutHistoryItemBean> getData() {
		return data;
	}

	public void setData(ArrayList<PayOutHistoryItemBean> data) {
		this.data = data;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// Must stay after the superclass write so the list lines up with the read in the Parcel
		// constructor.
		dest.writeList(data);
	}

}
