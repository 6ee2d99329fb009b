/*
 * Subclasses fastjson's TypeReference so the JsonBean<ReleaseResultBean> type survives erasure
 * when the reply to publishing an order is parsed.
 */
package com.lorlator.caller.ui.order;

import com.alibaba.fastjson.TypeReference;
import com.lorlator.caller.bean.ReleaseResultBean;
import com.lorlator.caller.net.JsonBean;

class ReleaseResultTypeRef extends TypeReference<JsonBean<ReleaseResultBean>> {
    final LaundryOrderEditDetails details;

    ReleaseResultTypeRef(LaundryOrderEditDetails details) {
        this.details = details;
    }
}
