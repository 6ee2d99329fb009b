/*
 * Lists paid orders by adding the paid status as q.payStatus. It loads the first page when first
 * loaded and again on every resume.
 */
package com.lorlator.caller.ui.order;

import com.lidroid.xutils.http.RequestParams;
import com.lorlator.caller.bean.enums.PayStatus;

public class PayFragment extends OrderBaseFragment {
    @Override
    protected void loadData() {
        loadFirstPage();
    }

    @Override
    public RequestParams createParams() {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("q.payStatus", String.valueOf(PayStatus.PAY.getValue()));
        return params;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from the first page, so returning to the tab refetches the list.
        loadFirstPage();
    }
}
