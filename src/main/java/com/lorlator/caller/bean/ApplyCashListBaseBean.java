/*
 * Wraps a page of ApplyCashBean records as the data of a BaseBean response, so it can travel
 * through an Android Parcel. Superclass fields are written and read before data, and both
 * directions must keep that order.
 */
package com.lorlator.caller.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ApplyCashListBaseBean extends BaseBean {
	private ApplyCashListBean data;

	public ApplyCashListBaseBean() {
	}

	/**
	 * Reads the superclass part first through super(in), then the nested list bean, matching
	 * writeToParcel.
	 */
	public ApplyCashListBaseBean(Parcel in) {
		super(in);
		// A null data written on the other side comes back as null here.
		data = in.readParcelable(getClass().getClassLoader());
	}

	public ApplyCashListBean getData() {
		return data;
	}

	public void setData(ApplyCashListBean data) {
		this.data = data;
	}

	@Override
	public void writeToParcel(Parcel out, int flag) {
		super.writeToParcel(out, flag);
		out.writeParcelable(data, flag);
	}

	/**
	 * Looked up by name during unparcelling, so its name and modifiers must not change.
	 */
	public static final Parcelable.Creator<ApplyCashListBaseBean> CREATOR = new Parcelable.Creator<ApplyCashListBaseBean>() {

		@Override
		public ApplyCashListBaseBean createFromParcel(Parcel source) {
			return new ApplyCashListBaseBean(source);
		}

		@Override
		public ApplyCashListBaseBean[] newArray(int size) {
			return new ApplyCashListBaseBean[size];
		}
	};

}
