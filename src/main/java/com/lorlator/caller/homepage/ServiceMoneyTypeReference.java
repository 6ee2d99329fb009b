/*
 * Subclasses fastjson's TypeReference so the full type JsonBean<ServiceMoneyBean> is kept at
 * runtime for parsing; the stored activity plays no part in that.
 */
package com.lorlator.caller.homepage;

import com.alibaba.fastjson.TypeReference;
import com.lorlator.caller.bean.ServiceMoneyBean;
import com.lorlator.caller.net.JsonBean;

class ServiceMoneyTypeReference extends TypeReference<JsonBean<ServiceMoneyBean>> {
    final OrderFormEditActivity activity;

    ServiceMoneyTypeReference(OrderFormEditActivity activity){
        this.activity = activity;
    }
}
