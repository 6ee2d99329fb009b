/*
 * Subclasses fastjson's TypeReference so the JsonListBean<OrderListItemBean> type survives erasure
 * when order-list replies are parsed.
 */
package com.lorlator.caller.ui.order;

import com.alibaba.fastjson.TypeReference;
import com.lorlator.caller.bean.OrderListItemBean;
import com.melrolin.net.JsonListBean;

class OrderListTypeRef extends TypeReference<JsonListBean<OrderListItemBean>> {
    final OrderBaseFragment fragment;

    OrderListTypeRef(OrderBaseFragment fragment) {
        this.fragment = fragment;
    }
}
