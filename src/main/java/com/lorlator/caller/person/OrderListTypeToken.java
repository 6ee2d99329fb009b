/*
 * Captures the nested generic type JsonListBean<OrderListItemBean> so fastjson can parse a list
 * response into it through getType().
 */
package com.lorlator.caller.person;

import com.alibaba.fastjson.TypeReference;
import com.lorlator.caller.bean.OrderListItemBean;
import com.melrolin.net.JsonListBean;

class OrderListTypeToken extends TypeReference<JsonListBean<OrderListItemBean>> {

    final HistroyOrderActivity activity;

    OrderListTypeToken(HistroyOrderActivity activity) {
        this.activity = activity;
    }
}
