/*
 * Carries an order number together with a broadcast count and a fee breakdown, on top of whatever
 * Bean holds, and is Serializable; accessors only read and write fields.
 */
package com.lorlator.caller.bean;

import com.melrolin.bean.Bean;

import java.io.Serializable;

public class ReleaseResultBean extends Bean implements Serializable {
	private int broadcastCount;
	private String orderNo;
	private FeePriceBean feePrice;
	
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
}
