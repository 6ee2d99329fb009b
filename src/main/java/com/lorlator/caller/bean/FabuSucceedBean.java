/*
 * Wraps a BaseBean response whose payload is an OrderNumberBean: an order number, a broadcast
 * count and a FeePriceBean fee breakdown. Both classes flatten into an Android Parcel by writing
 * the superclass part first and then their own fields. Each Parcel constructor reads the fields in
 * exactly the order its writeToParcel writes them.
 */
package com.lorlator.caller.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FabuSucceedBean extends BaseBean {
	private OrderNumberBean data;

	public FabuSucceedBean() {
	}

	/**
	 * super(in) must come first so the BaseBean fields are read before data.
	 */
	public FabuSucceedBean(Parcel in) {
		super(in);
		// Finds OrderNumberBean.CREATOR through this class's loader. A null payload reads back as
		// null.
		data = in.readParcelable(getClass().getClassLoader());
	}

	public OrderNumberBean getData() {
		return data;
	}

	public void setData(OrderNumberBean data) {
		this.data = data;
	}

	@Override
	public void writeToParcel(Parcel out, int flag) {
		super.writeToParcel(out, flag);
		out.writeParcelable(data, flag);
	}

	public static final Parcelable.Creator<FabuSucceedBean> CREATOR = new Parcelable.Creator<FabuSucceedBean>() {

		@Override
		public FabuSucceedBean createFromParcel(Parcel source) {
			return new FabuSucceedBean(source);
		}

		@Override
		public FabuSucceedBean[] newArray(int size) {
			return new FabuSucceedBean[size];
		}
	};

	/**
	 * Nested payload type. Its own parcel format is the Base fields, then an int, a Serializable
	 * and a String.
	 */
	public static class OrderNumberBean extends Base {
		private int broadcastCount;
		private FeePriceBean feePrice;
		private String orderNo;

		public OrderNumberBean() {
		}

		/**
		 * The reads, int then serializable then string, follow writeToParcel below. Changing one
		 * side without the other shifts every later field.
		 */
		public OrderNumberBean(Parcel in) {
			super(in);
			broadcastCount = in.readInt();
			// readSerializable returns a plain Serializable, so it is cast back. A null feePrice
			// written on the other side comes back as null.
			feePrice = (FeePriceBean) in.readSerializable();
			orderNo = in.readString();
		}

		public int getBroadcastCount() {
			return broadcastCount;
		}

		public FeePriceBean getFeePrice() {
			return feePrice;
		}

		public String getOrderNo() {
			return orderNo;
		}

		public void setBroadcastCount(int broadcastCount) {
			this.broadcastCount = broadcastCount;
		}

		public void setFeePrice(FeePriceBean feePrice) {
			this.feePrice = feePrice;
		}

		public void setOrderNo(String orderNo) {
			this.orderNo = orderNo;
		}

		@Override
		public void writeToParcel(Parcel out, int flag) {
			super.writeToParcel(out, flag);
			out.writeInt(broadcastCount);
			// Written with Java serialization because FeePriceBean is Serializable, not
			// Parcelable.
			out.writeSerializable(feePrice);
			out.writeString(orderNo);
		}

		public static final Parcelable.Creator<OrderNumberBean> CREATOR = new Parcelable.Creator<OrderNumberBean>() {

			@Override
			public OrderNumberBean createFromParcel(Parcel source) {
				return new OrderNumberBean(source);
			}

			@Override
			public OrderNumberBean[] newArray(int size) {
				return new OrderNumberBean[size];
			}
		};
	}

}
