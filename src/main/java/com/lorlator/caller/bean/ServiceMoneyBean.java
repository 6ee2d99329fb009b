package com.lorlator.caller.bean;

/**
 * Price quote for an order: price and discountPrice in fen, distance in km.
 */
public class ServiceMoneyBean {
	private int price;
	private int discountPrice;
	private float distance;

	public int getPrice() {
		return price;
	}

	public int getDiscountPrice() {
		return discountPrice;
	}

	public float getDistance() {
		return distance;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setDiscountPrice(int discountPrice) {
		this.discountPrice = discountPrice;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}
}
