/*
 * Captures the generic type JsonBean<OrderInfoBean> at runtime so fastjson can deserialize an
 * order-info reply.
 */
package com.lorlator.caller.orderform;

import com.alibaba.fastjson.TypeReference;
import com.lorlator.caller.bean.OrderInfoBean;
import com.lorlator.caller.net.JsonBean;

class OrderInfoTypeReference extends TypeReference<JsonBean<OrderInfoBean>>
{
  OrderInfoTypeReference(OrderDetailActivity activity)
  {
  }
}
