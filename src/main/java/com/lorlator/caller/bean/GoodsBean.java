package com.lorlator.caller.bean;

import java.io.Serializable;

/**
 * The goods of an order: its name, its type as a code and as text, and up to four photo paths
 * (img1..img4, as the order form uploads them).
 */
public class GoodsBean implements Serializable {
	private String name;
	private int goodsType;
	private String goodsTypeText;
	private String img1;
	private String img2;
	private String img3;
	private String img4;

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

	public String getImg1() {
		return img1;
	}

	public String getImg2() {
		return img2;
	}

	public String getImg3() {
		return img3;
	}

	public String getImg4() {
		return img4;
	}

	public void setImg1(String img1) {
		this.img1 = img1;
	}

	public void setImg2(String img2) {
		this.img2 = img2;
	}

	public void setImg3(String img3) {
		this.img3 = img3;
	}

	public void setImg4(String img4) {
		this.img4 = img4;
	}
}
