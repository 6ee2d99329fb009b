/*
 * Holds the outcome of one payment as plain Serializable state: order number, transaction number,
 * channel, an amount and a discount amount as ints, and a sign string. Accessors only read and
 * write fields.
 */
package com.lorlator.caller.bean;

import java.io.Serializable;

public class PayResult implements Serializable{
	private String orderNo;
	private String transNo;
	private String channel;
	private int amount;
	/**
	 * Kept apart from amount; nothing here subtracts one from the other or checks their relation.
	 */
	private int discountAmount;
	private String sign;
	public int getAmount() {
		return amount;
	}
	public String getChannel() {
		return channel;
	}
	public int getDiscountAmount() {
		return discountAmount;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public String getSign() {
		return sign;
	}
	public String getTransNo() {
		return transNo;
	}
	public void setAmount(int amount) {
		this.amount = amount;
	}
	public void setChannel(String channel) {
		this.channel = channel;
	}
	public void setDiscountAmount(int discountAmount) {
		this.discountAmount = discountAmount;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	public void setTransNo(String transNo) {
		this.transNo = transNo;
	}
	
}
