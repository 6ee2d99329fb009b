package com.lorlator.caller.bean.enums;

/**
 * Pay status of an order. The codes are those of the order lists' q.payStatus: 1 unpaid, 2 paid.
 */
public enum PayStatus {
    UNPAY(1), // 未支付
    PAY(2); // 已支付

    private int value;

    PayStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
