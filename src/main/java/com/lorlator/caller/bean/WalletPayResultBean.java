/*
 * Extends BaseBean with one PayResult as its data payload.
 */
package com.lorlator.caller.bean;

public class WalletPayResultBean extends BaseBean{
	private PayResult data;

	public PayResult getData() {
		return data;
	}

	public void setData(PayResult data) {
		this.data = data;
	}
}
