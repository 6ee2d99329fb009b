/*
 * Extends Bean with a single OrderStatisticsBean payload reached through getData and setData.
 */
package com.lorlator.caller.bean;

import com.melrolin.bean.Bean;

public class StatisticsBean extends Bean {
    private OrderStatisticsBean data;

    public OrderStatisticsBean getData() {
        return data;
    }

    public void setData(OrderStatisticsBean data) {
        this.data = data;
    }
}
