/*
 * Holds one row of an order list: route endpoints, fee breakdown, goods and order type codes with
 * their text forms, pay and order status, runner name and mobile, and time stamps. Its only logic
 * is getTotalMoney, which for two order types derives the amount from feePrice and otherwise
 * returns the stored totalMoney, so setTotalMoney and getTotalMoney are not a plain pair. It is
 * Serializable, so non-null nested FeePriceBean and PersonInfoBean values must be serializable
 * too.
 */
package com.lorlator.caller.bean;

import com.lorlator.caller.bean.enums.OrderType;

import java.io.Serializable;

public class OrderListItemBean implements Serializable{
	private long arrivalTime;
	private String deliveryId;
	/**
	 * Stored as a String here, not as a number, so any arithmetic on it needs parsing first.
	 */
	private String distance;
	private FeePriceBean feePrice;
	private PersonInfoBean from;
	private int goodsType;
	private String goodsTypeText;
	private long operateTime;
	private String orderNo;
	private int orderType;
	private String orderTypeText;
	private int payStatus;
	private String payStatusText;
	private int rateTime;
	private String runnerMobile;
	private String runnerName;
	private int status;
	private String statusText;
	private PersonInfoBean to;
	/**
	 * Only returned by getTotalMoney for order types other than NORMAL and COLLECTION.
	 */
	private int totalMoney;
	
	public long getArrivalTime() {
		return arrivalTime;
	}
	public String getDeliveryId() {
		return deliveryId;
	}
	public String getDistance() {
		return distance;
	}
	public FeePriceBean getFeePrice() {
		return feePrice;
	}
	public PersonInfoBean getFrom() {
		return from;
	}
	public int getGoodsType() {
		return goodsType;
	}
	public String getGoodsTypeText() {
		return goodsTypeText;
	}
	public long getOperateTime() {
		return operateTime;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public int getOrderType() {
		return orderType;
	}
	public String getOrderTypeText() {
		return orderTypeText;
	}
	public int getPayStatus() {
		return payStatus;
	}
	public String getPayStatusText() {
		return payStatusText;
	}
	public int getRateTime() {
		return rateTime;
	}
	public String getRunnerMobile() {
		return runnerMobile;
	}
	public String getRunnerName() {
		return runnerName;
	}
	public int getStatus() {
		return status;
	}
	public String getStatusText() {
		return statusText;
	}
	public PersonInfoBean getTo() {
		return to;
	}
	public int getTotalMoney() {
		// For NORMAL or COLLECTION orders the stored totalMoney is ignored and the sum of
		// feePrice's tip and service money is returned, e.g. tip 200 plus service 800 gives 1000;
		// any other orderType returns totalMoney as set. In the first case feePrice must be
		// non-null or the call throws NullPointerException.
		return ( orderType == OrderType.NORMAL.getValue() || orderType == OrderType.COLLECTION.getValue() ) ? feePrice.getTipMoney() + feePrice.getServiceMoney() : totalMoney;
	}
	public void setArrivalTime(long arrivalTime) {
		this.arrivalTime = arrivalTime;
	}
	public void setDeliveryId(String deliveryId) {
		this.deliveryId = deliveryId;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public void setFeePrice(FeePriceBean feePrice) {
		this.feePrice = feePrice;
	}
	public void setFrom(PersonInfoBean from) {
		this.from = from;
	}
	public void setGoodsType(int goodsType) {
		this.goodsType = goodsType;
	}
	public void setGoodsTypeText(String goodsTypeText) {
		this.goodsTypeText = goodsTypeText;
	}
	public void setOperateTime(long operateTime) {
		this.operateTime = operateTime;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}
	public void setOrderTypeText(String orderTypeText) {
		this.orderTypeText = orderTypeText;
	}
	public void setPayStatus(int payStatus) {
		this.payStatus = payStatus;
	}
	public void setPayStatusText(String payStatusText) {
		this.payStatusText = payStatusText;
	}
	public void setRateTime(int rateTime) {
		this.rateTime = rateTime;
	}
	public void setRunnerMobile(String runnerMobile) {
		this.runnerMobile = runnerMobile;
	}
	public void setRunnerName(String runnerName) {
		this.runnerName = runnerName;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setStatusText(String statusText) {
		this.statusText = statusText;
	}
	public void setTo(PersonInfoBean to) {
		this.to = to;
	}
	/**
	 * Has no visible effect for NORMAL or COLLECTION orders, whose total comes from feePrice.
	 */
	public void setTotalMoney(int totalMoney) {
		this.totalMoney = totalMoney;
	}
	
	
}
