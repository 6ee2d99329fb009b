/*
 * Holds one order's full record as plain mutable state: identifiers, type and status codes, goods
 * count, a distance, time stamps, the sender and receiver PersonInfoBean objects, the delivery,
 * fee and goods beans, and a free-text remark. Every accessor only reads or writes its own field,
 * and nothing is checked, derived or defaulted, so an instance made with the implicit constructor
 * holds zero, 0.0 and null until set. It implements Serializable, so Java serialization of an
 * instance fails with NotSerializableException if any non-null nested bean is not itself
 * serializable.
 */
package com.lorlator.caller.bean;

import java.io.Serializable;

public class OrderInfoBean implements Serializable{
	private long id;
	private String memberId;
	private String orderNo;
	/**
	 * Numeric order type; orderTypeText holds a text form in a separate field, and no setter keeps
	 * the two in step.
	 */
	private int orderType;
	private int goodsType;
	private int goodsNum;
	private float distance;
	private long createTime;
	private long lastUpdateTime;
	/**
	 * Sender and receiver of the order; both are independent references, and setting one never
	 * touches the other.
	 */
	private PersonInfoBean from;
	private PersonInfoBean to;
	private DeliveryBean delivery;
	private int rateTime;
	/**
	 * Kept apart from the delivery bean below; setting deliveryId does not change delivery, and
	 * the reverse holds too.
	 */
	private String deliveryId;
	/**
	 * Status and payStatus are numeric codes whose text forms live in statusText and
	 * payStatusText, set separately.
	 */
	private int status;
	private int payStatus;
	private String remark;
	private long arrivalTime;
	/**
	 * Fee breakdown as its own bean; nothing in this class sums or checks it.
	 */
	private FeePriceBean feePrice;
	private String cityId;
	private GoodsBean goods;
	private String orderTypeText;
	private String statusText;
	private String payStatusText;
	
	public long getArrivalTime() {
		return arrivalTime;
	}

	public String getCityId() {
		return cityId;
	}

	public long getCreateTime() {
		return createTime;
	}

	public DeliveryBean getDelivery() {
		return delivery;
	}

	public String getDeliveryId() {
		return deliveryId;
	}

	public float getDistance() {
		return distance;
	}

	public FeePriceBean getFeePrice() {
		return feePrice;
	}

	public PersonInfoBean getFrom() {
		return from;
	}

	public GoodsBean getGoods() {
		return goods;
	}

	public int getGoodsNum() {
		return goodsNum;
	}

	public int getGoodsType() {
		return goodsType;
	}

	public long getId() {
		return id;
	}

	public long getLastUpdateTime() {
		return lastUpdateTime;
	}

	public String getMemberId() {
		return memberId;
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

	public String getRemark() {
		return remark;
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

	public void setArrivalTime(long arrivalTime) {
		this.arrivalTime = arrivalTime;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setDelivery(DeliveryBean delivery) {
		this.delivery = delivery;
	}

	public void setDeliveryId(String deliveryId) {
		this.deliveryId = deliveryId;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	public void setFeePrice(FeePriceBean feePrice) {
		this.feePrice = feePrice;
	}

	public void setFrom(PersonInfoBean from) {
		this.from = from;
	}

	public void setGoods(GoodsBean goods) {
		this.goods = goods;
	}

	public void setGoodsNum(int goodsNum) {
		this.goodsNum = goodsNum;
	}

	public void setGoodsType(int goodsType) {
		this.goodsType = goodsType;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setLastUpdateTime(long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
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

	public void setRemark(String remark) {
		this.remark = remark;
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

	@Override
	public String toString() {
		// Lists most fields for logging but leaves out goods, orderTypeText, statusText and
		// payStatusText; nested beans print through their own toString, and null references print
		// as "null".
		return "OrderInfoBean [cityId=" + cityId + ", memberId=" + memberId
				+ ", orderNo=" + orderNo + ", orderType=" + orderType
				+ ", goodsType=" + goodsType + ", goodsNum=" + goodsNum
				+ ", payStatus=" + payStatus + ", rateTime=" + rateTime
				+ ", status=" + status + ", distance=" + distance
				+ ", deliveryId=" + deliveryId + ", createTime=" + createTime
				+ ", lastUpdateTime=" + lastUpdateTime + ", id=" + id
				+ ", from=" + from + ", to=" + to + ", feePrice=" + feePrice
				+ ", delivery=" + delivery + ", remark=" + remark
				+ ", arrivalTime=" + arrivalTime + "]";
	}
}
