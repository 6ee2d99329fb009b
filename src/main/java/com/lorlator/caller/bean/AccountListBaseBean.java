/*
 * Wraps a page of payout accounts as the data payload of a BaseBean response, so it can be passed
 * through an Android Parcel. The Parcel constructor and writeToParcel handle the superclass fields
 * first and then the single AccountListBean, and the two must stay in the same order.
 */
package com.lorlator.caller.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountListBaseBean extends BaseBean {
	private AccountListBean data;

	public AccountListBaseBean() {
	}

	/**
	 * super(in) runs first so the superclass fields are read before data, mirroring writeToParcel.
	 */
	public AccountListBaseBean(Parcel in) {
		super(in);
		// Uses this class's loader to find the AccountListBean CREATOR. A null data written by
		// writeParcelable reads back as null.
		data = in.readParcelable(getClass().getClassLoader());
	}

	public AccountListBean getData() {
		return data;
	}

	public void setData(AccountListBean data) {
		this.data = data;
	}

	@Override
	public void writeToParcel(Parcel out, int flag) {
		super.writeToParcel(out, flag);
		out.writeParcelable(data, flag);
	}

	/**
	 * Android looks up this static CREATOR by name when unparcelling, so it must stay public,
	 * static and final.
	 */
	public static final Parcelable.Creator<AccountListBaseBean> CREATOR = new Parcelable.Creator<AccountListBaseBean>() {

		@Override
		public AccountListBaseBean createFromParcel(Parcel source) {
			return new AccountListBaseBean(source);
		}

		@Override
		public AccountListBaseBean[] newArray(int size) {
			return new AccountListBaseBean[size];
		}
	};

}
