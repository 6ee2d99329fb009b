/*
 * Base for the order list tabs. It supplies the layout, the adapter, the endpoint, the response
 * type, and a parser that takes data.result from the response. Subclasses supply the query
 * parameters and decide when to load.
 */
package com.lorlator.caller.ui.order;

import com.lorlator.caller.R;
import com.lorlator.caller.adapter.HolderAdapter;
import com.lorlator.caller.adapter.WaitingTakeAdapter;
import com.lorlator.caller.base.BaseListFragment;
import com.lorlator.caller.bean.OrderListItemBean;
import com.melrolin.net.JsonListBean;

import java.lang.reflect.Type;
import java.util.List;

public abstract class OrderBaseFragment extends BaseListFragment<OrderListItemBean> {

    @Override
    protected int getLayoutId() {
        return R.layout.lorlator_list_style_layout;
    }

    @Override
    public List<OrderListItemBean> parseList(JsonListBean<OrderListItemBean> bean) {
        // The list is nested under data and then result in the JSON response.
        return bean.getData().getResult();
    }

    @Override
    public HolderAdapter<OrderListItemBean> createAdapter() {
        return new WaitingTakeAdapter(getActivity());
    }

    @Override
    public String getUrl() {
        // Every tab uses this endpoint and differs only in the parameters its subclass adds.
        return "https://api.service.example/book/order/todayOrder";
    }

    @Override
    public Type getResponseType() {
        return new OrderListTypeRef(this).getType();
    }
}
