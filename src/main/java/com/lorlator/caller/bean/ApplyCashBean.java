/*
 * Records a single money movement, either a top-up or a withdrawal: amount, outstanding
 * difference, status, trade number and timestamps. All money is in fen, hundredths of a yuan.
 */
package com.lorlator.caller.bean;

public class ApplyCashBean extends Bean {

	/**
	 * 转账金额。单位：分
	 */
	private int amount;

	/**
	 * 进账未处理的差额，正数表示不足，负数表示多余。单位：分
	 */
	private int balance;

	/**
	 * 创建时间
	 */
	private long createTime;

	/**
	 * id
	 */
	private long id;

	/**
	 * 更新时间
	 */
	private long lastUpdateTime;

	/**
	 * 转账订单号
	 */
	private String tradeNo;

	/**
	 * 交易状态：-1.失败 1.成功
	 */
	private int tradeStatus; // 交易状态：-1.失败 1.成功

	/**
	 * 交易类型：1.充值 2.提现
	 */
	private int tradeType;

	/**
	 * Amount in fen. For example, 1250 stands for 12.50 yuan.
	 */
	public int getAmount() {
		return amount;
	}

	/**
	 * Positive means money is still missing and negative means too much came in. For example, 300
	 * means 3.00 yuan short and -300 means 3.00 yuan over.
	 */
	public int getBalance() {
		return balance;
	}

	public long getCreateTime() {
		return createTime;
	}

	public long getId() {
		return id;
	}

	public long getLastUpdateTime() {
		return lastUpdateTime;
	}

	public String getTradeNo() {
		return tradeNo;
	}

	/**
	 * The documented codes are -1 for failed and 1 for succeeded. No other value is defined, and
	 * the setter does not restrict the value.
	 */
	public int getTradeStatus() {
		return tradeStatus;
	}

	/**
	 * The documented codes are 1 for a top-up and 2 for a withdrawal.
	 */
	public int getTradeType() {
		return tradeType;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setBalance(int balance) {
		this.balance = balance;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setLastUpdateTime(long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	public void setTradeStatus(int tradeStatus) {
		this.tradeStatus = tradeStatus;
	}

	public void setTradeType(int tradeType) {
		this.tradeType = tradeType;
	}

	@Override
	public String toString() {
		// Lists every field for logging. Money is shown in raw fen, not converted to yuan.
		return "ApplyCashBean [id=" + id + ", tradeNo=" + tradeNo + ", amount="
				+ amount + ", tradeStatus=" + tradeStatus + ", tradeType="
				+ tradeType + ", balance=" + balance + ", createTime="
				+ createTime + ", lastUpdateTime=" + lastUpdateTime + "]";
	}

}
