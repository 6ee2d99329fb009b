/*
 * Order states, each with the fixed integer code that getValue returns; the codes skip 4 and 6.
 */
package com.lorlator.caller.bean.enums;

public enum OrderStatus {
    WAITING(1),      //待接单
    RECEIVING(2),    //已接单
    ONTHEWAY(3),     //送货中
    CANCEL_BY_CALLER(5), //呼叫方取消
    SIGNED(7);        //订单签收

    private int value;

    OrderStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
