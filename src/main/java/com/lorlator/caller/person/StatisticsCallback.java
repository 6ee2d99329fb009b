/*
 * Fills the personal center's statistics panels from the server reply. Both success and the 401
 * case of failure go to onStatisticsSuccess. A success code there enables the today and total
 * panels, stores the bean in fragment.statistics and writes counts and amounts. Any other code
 * goes to fragment.handleResult.
 */
package com.lorlator.caller.person;

import android.content.Context;

import com.lorlator.caller.base.Constants;
import com.lorlator.caller.bean.StatisticsBean;
import com.lorlator.caller.util.NumberUtils;
import com.lorlator.caller.util.ToastUtil;
import com.melrolin.net.StringRequestCallBackImpl;

import java.lang.reflect.Type;

class StatisticsCallback extends StringRequestCallBackImpl<StatisticsBean> {

    final PersonalCenterFragement fragment;

    StatisticsCallback(PersonalCenterFragement fragment, Context context, Type type, boolean isShowProgress) {
        super(context, type, isShowProgress);
        this.fragment = fragment;
    }

    @Override
    public void success(StatisticsBean bean) {
        onStatisticsSuccess(bean);
    }

    @Override
    public void failure(StatisticsBean bean) {
        // Only code "200" reaches success, so a 401 is sent on to its else branch (login).
        if ("401".equals(bean.getCode())) {
            onStatisticsSuccess(bean);
        } else {
            onStatisticsFailure(bean);
        }
    }

    /**
     * Amounts are divided by 100.0, so an orderMoney of 12345 is shown as 123.45 with 2 decimals;
     * the total count is formatted with 0 decimals.
     */
    public void onStatisticsSuccess(final StatisticsBean bean) {

        // getCode is a string here, so the numeric constant is converted with String.valueOf
        // before the comparison.
        if (bean.getCode().equals(String.valueOf(Constants.SUCCEED_CODE))) {
            fragment.todayStatisticsLayout.setEnabled(true);
            fragment.totalStatisticsLayout.setEnabled(true);

            // Stored on the fragment, so it keeps the last successful statistics once the panels
            // are enabled.
            fragment.statistics = bean;
            fragment.todayNumText.setText(bean.getData().getToday().getOrderCount() + "");
            fragment.todayMoneyText.setText(NumberUtils.formatDecimal(bean.getData().getToday().getOrderMoney() / 100.0, 2));
            fragment.totalNumText.setText(NumberUtils.formatDecimal(bean.getData().getTotal().getOrderCount(), 0));
            fragment.totalMoneyText.setText(NumberUtils.formatDecimal(bean.getData().getTotal().getOrderMoney() / 100.0, 2));
        } else {
            ToastUtil.show(fragment.context, "http://api.courier.example/book/order/getStatistics");
            fragment.handleResult(bean);
        }
    }

    /**
     * Failure responses other than 401 take no action here.
     */
    public void onStatisticsFailure(StatisticsBean result) {
    }
}
