/*
 * Holds the delivery-side status of an order: the waybill id, the pickup code, the cancellation
 * reason and the times the order was accepted, picked up, finished or cancelled. It is
 * Serializable rather than Parcelable, so it is passed whole through Java serialization.
 */
package com.lorlator.caller.bean;

import java.io.Serializable;

public class DeliveryBean implements Serializable {

	/**
	 * "cancelReason": "商品没地送了",取消原因
	 */
	private String cancelReason;

	/**
	 * 订单取消时间
	 */
	private long cancelTime;

	/**
	 * 运单ID
	 */
	private String deliveryId;

	/**
	 * 订单完成时间
	 */
	private long finishTime;

	/**
	 * 订单接单时间
	 */
	private long receiveTime;

	/**
	 * "signCode": "abc",提货码
	 */
	private String signCode;

	/**
	 * 订单取货时间。即发货时间
	 */
	private long takeTime;

	public String getCancelReason() {
		return cancelReason;
	}

	/**
	 * Stored as a long like the other times here. A time that was never set stays at 0.
	 */
	public long getCancelTime() {
		return cancelTime;
	}

	/**
	 * The waybill id is a String, so no numeric parsing is implied.
	 */
	public String getDeliveryId() {
		return deliveryId;
	}

	public long getFinishTime() {
		return finishTime;
	}

	/**
	 * The field docs describe this sequence: accepted (receiveTime), then picked up (takeTime,
	 * also the send time), then finished (finishTime). Nothing here checks that order.
	 */
	public long getReceiveTime() {
		return receiveTime;
	}

	/**
	 * The pickup code, a short string that the field doc illustrates with "abc".
	 */
	public String getSignCode() {
		return signCode;
	}

	public long getTakeTime() {
		return takeTime;
	}

	/**
	 * A free-text reason, only meaningful alongside a non-zero cancelTime.
	 */
	public void setCancelReason(String cancelReason) {
		this.cancelReason = cancelReason;
	}

	public void setCancelTime(long cancelTime) {
		this.cancelTime = cancelTime;
	}

	public void setDeliveryId(String deliveryId) {
		this.deliveryId = deliveryId;
	}

	public void setFinishTime(long finishTime) {
		this.finishTime = finishTime;
	}

	public void setReceiveTime(long receiveTime) {
		this.receiveTime = receiveTime;
	}

	public void setSignCode(String signCode) {
		this.signCode = signCode;
	}

	public void setTakeTime(long takeTime) {
		this.takeTime = takeTime;
	}

}
