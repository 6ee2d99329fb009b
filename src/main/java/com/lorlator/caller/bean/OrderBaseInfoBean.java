/*
 * Holds an order summary: an int id, the order number, a pickup address and its detail, a delivery
 * address and its detail, and an int booked delivery time. It declares Parcelable with
 * describeContents returning 0. Each address pairs a short string with a detail string.
 */
package com.lorlator.caller.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderBaseInfoBean implements Parcelable {

	/**
	 * fromAddress", "收货地址",
	 */
	private String fromAddress;

	/**
	 * > "fromDetail": "收货地址详细信息",
	 */
	private String fromDetail;

	private int id;

	/**
	 * "orderNo": "T123434566",
	 */
	private String orderNo;

	/**
	 * 预约送达时间
	 */
	private int receivingTime;

	/**
	 * 派送地址
	 */
	private String toPointAddress;

	/**
	 * 派送地址详细信息
	 */
	private String toPointDetail;

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The pickup address. Its extra detail is kept separately in fromDetail.
	 */
	public String getFromAddress() {
		return fromAddress;
	}

	public String getFromDetail() {
		return fromDetail;
	}

	/**
	 * The numeric id is separate from orderNo. The field doc illustrates orderNo as a
	 * letter-prefixed string.
	 */
	public int getId() {
		return id;
	}

	public String getOrderNo() {
		return orderNo;
	}

	/**
	 * The booked delivery time is an int, unlike the long timestamps in the other beans. Its unit
	 * is not fixed here.
	 */
	public int getReceivingTime() {
		return receivingTime;
	}

	/**
	 * The delivery address. It pairs with toPointDetail just as fromAddress pairs with fromDetail.
	 */
	public String getToPointAddress() {
		return toPointAddress;
	}

	public String getToPointDetail() {
		return toPointDetail;
	}

	public void setFromAddress(String fromAddress) {
		this.fromAddress = fromAddress;
	}

	public void setFromDetail(String fromDetail) {
		this.fromDetail = fromDetail;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setReceivingTime(int receivingTime) {
		this.receivingTime = receivingTime;
	}

	public void setToPointAddress(String toPointAddress) {
		this.toPointAddress = toPointAddress;
	}

	public void setToPointDetail(String toPointDetail) {
		this.toPointDetail = toPointDetail;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}

}
