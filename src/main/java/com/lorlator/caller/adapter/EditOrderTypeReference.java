/*
 * Captures the parameterized type JsonBean<OrderInfoBean> through a fastjson TypeReference
 * subclass so parsing keeps its generic argument.
 */
package com.lorlator.caller.adapter;

import com.alibaba.fastjson.TypeReference;
import com.lorlator.caller.bean.OrderInfoBean;
import com.lorlator.caller.net.JsonBean;

class EditOrderTypeReference extends TypeReference<JsonBean<OrderInfoBean>> {

    final EditOrderClickListener listener;

    EditOrderTypeReference(EditOrderClickListener listener) {
        this.listener = listener;
    }
}
