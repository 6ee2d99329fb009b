/*
 * Order states, each mapped to a fixed integer code; the codes are not contiguous.
 */
package com.melrolin.enums;

public enum OrderStatus {

	//所有订单状态
	WAITING(1),	//创建、等待接单
	RECEIVING(2),	//已接单
	ONTHEWAY(3),
	CANCEL_BY_CALLER(5),//下单方取消
	SIGNED(7);//已签收
	
	private int value;
	
	private OrderStatus(int value){
		this.value = value;
	
	}

	public int getValue() {
		return value;
	}
	
}
