/*
 * Wraps a BaseBean response whose payload is a MyWalletInfoBean, and parcels that payload with
 * Java serialization after the superclass fields. getData never hands back null, so callers can
 * read amounts without a null check.
 */
package com.lorlator.caller.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MyWalletBean extends BaseBean {
	public MyWalletBean() {
	}

	public MyWalletBean(Parcel in) {
		// The superclass part is read first, then the serialized payload, matching writeToParcel.
		super(in);
		// readSerializable returns Serializable, hence the cast. A null written on the other side
		// reads back as null.
		data = (MyWalletInfoBean) in.readSerializable();
	}

	private MyWalletInfoBean data;

	/**
	 * When data is null this returns a new empty MyWalletInfoBean whose amounts are 0. That new
	 * object is not stored, so setters called on it are lost and later calls return another new
	 * one.
	 */
	public MyWalletInfoBean getData() {
		return data == null ? new MyWalletInfoBean() : data;
	}

	public void setData(MyWalletInfoBean data) {
		this.data = data;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		out.writeSerializable(data);
	}

	public static final Parcelable.Creator<MyWalletBean> CREATOR = new Parcelable.Creator<MyWalletBean>() {

		@Override
		public MyWalletBean createFromParcel(Parcel source) {
			return new MyWalletBean(source);
		}

		@Override
		public MyWalletBean[] newArray(int size) {
			return new MyWalletBean[size];
		}
	};

}
