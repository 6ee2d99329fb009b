/*
 * Holds the data of an order form: city, fee breakdown, from and to endpoints, goods and their
 * count and type, order type, service duration and remark. It is Serializable and reaches
 * FeePriceBean only through hasDiscountPrice.
 */
package com.lorlator.caller.bean;

import java.io.Serializable;

public class OrderFormBean implements Serializable {

	/**
	 * The city id is a String, not a number.
	 */
	private String cityId;

	private FeePriceBean feePrice;

	private InfoBean from;

	private GoodsBean goods;

	private int goodsNum;

	private int goodsType;

	/**
	 * 1=抢单;2=推单
	 */
	private int orderType;

	/**
	 * 接单服务时长
	 */
	private int rateTime;
	private String remark;
	private InfoBean to;

	public String getCityId() {
		return cityId;
	}

	public FeePriceBean getFeePrice() {
		return feePrice;
	}

	/**
	 * from and to share the InfoBean type, so the same shape describes both ends of the trip.
	 */
	public InfoBean getFrom() {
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

	/**
	 * The documented codes are 1 for grab order and 2 for push order. The setter does not restrict
	 * the value.
	 */
	public int getOrderType() {
		return orderType;
	}

	public int getRateTime() {
		return rateTime;
	}

	public String getRemark() {
		return remark;
	}

	public InfoBean getTo() {
		return to;
	}

	/**
	 * Returns false when no fee breakdown is set, and otherwise uses FeePriceBean's rule. For
	 * example, a null feePrice gives false without any exception.
	 */
	public boolean hasDiscountPrice() {
		return getFeePrice() == null ? false : getFeePrice()
				.hasDiscountPrice();
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setFeePrice(FeePriceBean feePrice) {
		this.feePrice = feePrice;
	}

	public void setFrom(InfoBean from) {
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

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public void setRateTime(int rateTime) {
		this.rateTime = rateTime;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setTo(InfoBean to) {
		this.to = to;
	}

}
