/*
 * Holds one payout account owned by a member: its account string, the holder's real name, a type
 * code, the row id and the creation and update times. It is a plain getter/setter holder, with no
 * checks between fields.
 */
package com.lorlator.caller.bean;

/**
 * Extends Bean, so any behaviour beyond these fields comes from that superclass.
 */
public class AccountBean extends Bean {

	/**
	 * 账号id
	 */
	private String account;

	/**
	 * 用户真实姓名
	 */
	private String accountName;

	/**
	 * 类型：1-支付宝，2-银行
	 */
	private int accountType; // 类型：1-支付宝，2-银行

	/**
	 * 创建时间
	 */
	private long createTime;
	/**
	 * 账号id
	 */
	private long id;

	/**
	 * 更新时间
	 */
	private long lastUpdateTime;
	/**
	 * 用户id
	 */
	private String memberId;

	public String getAccount() {
		return account;
	}

	public String getAccountName() {
		return accountName;
	}

	/**
	 * The field documents 1 for Alipay and 2 for bank. setAccountType stores any int, so callers
	 * must keep to those two codes.
	 */
	public int getAccountType() {
		return accountType;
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

	/**
	 * The member id links this account to its owning user and is kept as a String, while the
	 * account's own id is a long.
	 */
	public String getMemberId() {
		return memberId;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public void setAccountType(int accountType) {
		this.accountType = accountType;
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

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	@Override
	public String toString() {
		// Builds a one-line debug string from every field in a fixed order. A null String field
		// prints as the text "null" under Java string concatenation.
		return "ApplyCashBean [id=" + id + ", memberId=" + memberId
				+ ", account=" + account + ", accountName=" + accountName
				+ ", accountType=" + accountType + ", createTime=" + createTime
				+ ", lastUpdateTime=" + lastUpdateTime + "]";
	}

}
