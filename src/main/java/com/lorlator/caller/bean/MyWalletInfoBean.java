/*
 * Holds a wallet's available amount and balance in fen. It extends com.melrolin.bean.Bean and is
 * Serializable so that MyWalletBean can parcel it.
 */
package com.lorlator.caller.bean;

import java.io.Serializable;

public class MyWalletInfoBean extends com.melrolin.bean.Bean implements Serializable {

	/**
	 * 可用金额。单位：分
	 */
	private int available;

	/**
	 * 账户余额。金额单位：分，0余额，正数表示有余额，负数表示要支付多余金额
	 */
	private int balance;

	public int getAvailable() {
		return available;
	}

	/**
	 * Zero means no balance, positive means money is held, and negative means money is owed. For
	 * example, -150 means 1.50 yuan is due.
	 */
	public int getBalance() {
		return balance;
	}

	public void setAvailable(int available) {
		this.available = available;
	}

	public void setBalance(int balance) {
		this.balance = balance;
	}

}
