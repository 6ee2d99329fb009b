package com.lorlator.caller.ui.order;

import com.alibaba.fastjson.TypeReference;
import com.lorlator.caller.bean.ServiceMoneyBean;
import com.lorlator.caller.net.JsonBean;

/**
 * A type token for fastjson; subclassing keeps the JsonBean<ServiceMoneyBean> type at runtime.
 */
class ServiceMoneyTypeRef extends TypeReference<JsonBean<ServiceMoneyBean>> {
    final LaundryOrderEditDetails details;

    ServiceMoneyTypeRef(LaundryOrderEditDetails details) {
        this.details = details;
    }
}
