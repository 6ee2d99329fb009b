package com.lorlator.caller.bean;

import java.io.Serializable;

/**
 * The goods of an order: its name, and its type as a code and as text.
 */
public class GoodsBean implements Serializable {
	private String name;
	private int goodsType;
	private String goodsTypeText;

	public String getName() {
		return name;
	}

	public int getGoodsType() {
		return goodsType;
	}

	public String getGoodsTypeText() {
		return goodsTypeText;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setGoodsType(int goodsType) {
		this.goodsType = goodsType;
	}

	public void setGoodsTypeText(String goodsTypeText) {
		this.goodsTypeText = goodsTypeText;
	}
}
