/*
 * Holds the fee breakdown of an order as int amounts: collection-on-delivery money, discount
 * price, insurance fee, delivery fee and tip. hasDiscountPrice decides whether the discount is
 * worth showing. The class is Serializable and is carried inside FabuSucceedBean and
 * OrderFormBean.
 */
package com.lorlator.caller.bean;

import java.io.Serializable;

public class FeePriceBean implements Serializable {

	/** 
	 * 代收金额
	 */
	private int collectionMoney;
	/** 
	 * 优惠价格
	 */
	private int discountPrice;
	/** 
	 * 保价手续费
	 */
	private int iepMoney;
	/** 
	 * 配送费
	 */
	private int serviceMoney;
	/** 
	 * 小费（跑腿费）
	 */
	private int tipMoney;

	public int getCollectionMoney() {
		return collectionMoney;
	}

	public int getDiscountPrice() {
		return discountPrice;
	}

	public int getIepMoney() {
		return iepMoney;
	}

	public int getServiceMoney() {
		return serviceMoney;
	}

	public int getTipMoney() {
		return tipMoney;
	}

	/**
	 * Counts a discount only if it is positive and below the delivery fee plus tip. For example,
	 * discount 500 with fees 800 and 200 gives 500 < 1000, which is true. A discount of 1000 or of
	 * 0 gives false. The collection and insurance amounts are not part of this check.
	 */
	public boolean hasDiscountPrice() {
		return getDiscountPrice() > 0
				&& getDiscountPrice() < getServiceMoney() + getTipMoney();
	}

	public void setCollectionMoney(int collectionMoney) {
		this.collectionMoney = collectionMoney;
	}

	public void setDiscountPrice(int discountPrice) {
		this.discountPrice = discountPrice;
	}

	public void setIepMoney(int iepMoney) {
		this.iepMoney = iepMoney;
	}

	public void setServiceMoney(int serviceMoney) {
		this.serviceMoney = serviceMoney;
	}

	public void setTipMoney(int tipMoney) {
		this.tipMoney = tipMoney;
	}

}
