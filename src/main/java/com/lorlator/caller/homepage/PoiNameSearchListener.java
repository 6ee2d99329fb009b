/*
 * Handles a place search by name. Results are used only when rCode is 1000 and the query equals
 * the activity's current nameQuery, so replies to an older query are dropped. A matching reply
 * replaces the list and shows the first result's title as the selected address. A missing result
 * or query gives a toast, and other codes change nothing.
 */
package com.lorlator.caller.homepage;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.lorlator.caller.util.ToastUtil;

import java.util.List;

class PoiNameSearchListener implements PoiSearch.OnPoiSearchListener {
    final SearchPoiActivity activity;

    PoiNameSearchListener(SearchPoiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        if (rCode == 1000) {
            if (result != null && result.getQuery() != null) {
                if (result.getQuery().equals(activity.nameQuery)) {
                    List<PoiItem> poiItems = result.getPois();
                    activity.poiAdapter.setData(poiItems);
                    if(poiItems != null && poiItems.size() >0){
                        activity.selectedAddressText.setText(poiItems.get(0).getTitle());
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
