/*
 * Groups an order's details: the arrival time, the order info and the runner info. It extends
 * com.melrolin.bean.Bean and has plain accessors only.
 */
package com.lorlator.caller.bean;

public class OrderDetailsBean extends com.melrolin.bean.Bean {

	/**
	 * 送达时间
	 */
	private String arrivalTime;

	/**
	 * {订单信息}
	 */
	private OrderInfoBean order;

	/**
	 * {跑男信息}
	 */
	private RunnerBean runner;

	/**
	 * The arrival time is kept as a String, not a numeric timestamp, so it cannot be compared with
	 * the long times in other beans without parsing.
	 */
	public String getArrivalTime() {
		return arrivalTime;
	}

	public OrderInfoBean getOrder() {
		return order;
	}

	public RunnerBean getRunner() {
		return runner;
	}

	public void setArrivalTime(String arrivalTime) {
		this.arrivalTime = arrivalTime;
	}

	public void setOrder(OrderInfoBean order) {
		this.order = order;
	}

	public void setRunner(RunnerBean runner) {
		this.runner = runner;
	}

}
