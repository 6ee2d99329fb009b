/*
 * Handles paged place search results for the result list. Pulling up is enabled again on every
 * reply, whatever the code. When rCode is 1000 the refresh layout returns to its initial state.
 * Only results for the activity's currentQuery are kept: page 0 replaces the list and later pages
 * are appended. A missing result or query gives a toast.
 */
package com.lorlator.caller.homepage;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.lorlator.caller.util.ToastUtil;
import com.lorlator.caller.widget.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

class PoiSearchListener implements PoiSearch.OnPoiSearchListener {
    final SearchPoiActivity activity;

    PoiSearchListener(SearchPoiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        activity.pullListView.setCanPullUp(true);
        if (rCode == 1000) {
            activity.refreshLayout.setState(PullToRefreshLayout.INIT);
            if (result != null && result.getQuery() != null) {
                if (result.getQuery().equals(activity.currentQuery)) {
                    List<PoiItem> poiItems = result.getPois();
                    // Copying into a new ArrayList gives the adapter a list of its own, which
                    // appendData later grows with addAll, instead of the search result's list.
                    List<PoiItem> datas = new ArrayList<PoiItem>();
                    for (PoiItem item : poiItems) {
                        datas.add(item);
                    }
                    if (result.getQuery().getPageNum() == 0) {
                        activity.poiAdapter.setData(datas);
                    } else {
                        activity.poiAdapter.appendData(datas);
                    }
                }
            } else {
                ToastUtil.show(activity.context, "没有数据");
            }
        }

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }
}
