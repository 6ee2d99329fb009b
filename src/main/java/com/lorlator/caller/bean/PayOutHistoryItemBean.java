package com.lorlator.caller.bean;

import java.io.Serializable;

/**
 * Money paid out in one month: yearStr and monthStr name the month, orderMoney is in fen.
 * Serializable, so the list of them goes through Parcel.writeList.
 */
public class PayOutHistoryItemBean implements Serializable {
	private String yearStr;
	private String monthStr;
	private long orderMoney;

	public String getYearStr() {
		return yearStr;
	}

	public String getMonthStr() {
		return monthStr;
	}

	public long getOrderMoney() {
		return orderMoney;
	}

	public void setYearStr(String yearStr) {
		this.yearStr = yearStr;
	}

	public void setMonthStr(String monthStr) {
		this.monthStr = monthStr;
	}

	public void setOrderMoney(long orderMoney) {
		this.orderMoney = orderMoney;
	}
}
