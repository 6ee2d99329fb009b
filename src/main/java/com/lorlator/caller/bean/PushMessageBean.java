package com.lorlator.caller.bean;

import java.util.List;

/**
 * A pushed order event: title and message for the notification, and the orders it is about in
 * params.
 */
public class PushMessageBean {
	private String title;
	private String msg;
	private List<Param> params;

	public String getTitle() {
		return title;
	}

	public String getMsg() {
		return msg;
	}

	public List<Param> getParams() {
		return params;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setParams(List<Param> params) {
		this.params = params;
	}

	/**
	 * One order named by a push.
	 */
	public static class Param {
		private String orderNo;

		public String getOrderNo() {
			return orderNo;
		}

		public void setOrderNo(String orderNo) {
			this.orderNo = orderNo;
		}
	}
}
