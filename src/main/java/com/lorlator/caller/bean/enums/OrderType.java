/*
 * Order types, each with the fixed integer code that getValue returns: 3 and 2.
 */
package com.lorlator.caller.bean.enums;

/**
 * 表示订单类型
 */
public enum OrderType {
    NORMAL(3), // 3.代购
    COLLECTION(2); // 2.代取
    private int value;

    OrderType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
