/*
 * Subclasses fastjson's TypeReference so the full JsonBean<OrderDetailsBean> type is still
 * available at runtime when order-detail replies are parsed.
 */
package com.lorlator.caller.ui.order;

import com.alibaba.fastjson.TypeReference;
import com.lorlator.caller.bean.OrderDetailsBean;
import com.lorlator.caller.net.JsonBean;

final class OrderDetailsForEditTypeRef extends TypeReference<JsonBean<OrderDetailsBean>> {
    OrderDetailsForEditTypeRef() {
    }
}
