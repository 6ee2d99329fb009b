/*
 * Gives the JSON parser the generic type JsonBean<OrderDetailsBean> for order detail responses.
 */
package com.lorlator.caller.ui.order;

import com.alibaba.fastjson.TypeReference;
import com.lorlator.caller.bean.OrderDetailsBean;
import com.lorlator.caller.net.JsonBean;

class OrderDetailsTypeRef extends TypeReference<JsonBean<OrderDetailsBean>> {
    final LaundryOrderDetails details;

    OrderDetailsTypeRef(LaundryOrderDetails details) {
        this.details = details;
    }
}
