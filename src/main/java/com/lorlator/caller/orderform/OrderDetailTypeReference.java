/*
 * Captures the full generic type JsonBean<OrderDetailsBean> at runtime so fastjson can deserialize
 * an order-detail reply.
 */
package com.lorlator.caller.orderform;

import com.alibaba.fastjson.TypeReference;
import com.lorlator.caller.bean.OrderDetailsBean;
import com.lorlator.caller.net.JsonBean;

class OrderDetailTypeReference extends TypeReference<JsonBean<OrderDetailsBean>>
{
  OrderDetailTypeReference(OrderDetailActivity activity)
  {
  }
}
