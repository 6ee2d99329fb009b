// Stand-in for Baidu's search SDK (a cloud service needing the maker's key): keyword search in a city over
// the stand-ins' place list (stubs.Places), paged as the option asks, answering on the main looper.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

import stubs.Places;

public class PoiSearch {

    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        List<Places.Place> found = Places.search(option.keyword, option.city, 0, 0, 0);
        List<PoiInfo> page = new ArrayList<PoiInfo>();
        int from = option.pageNum * option.pageCapacity;
        for (int i = Math.max(0, from); i < Math.min(found.size(), from + option.pageCapacity); i++) {
            page.add(new PoiInfo(found.get(i)));
        }
        final PoiResult result = new PoiResult(page, option.pageNum, found.size(),
                (found.size() + option.pageCapacity - 1) / Math.max(1, option.pageCapacity));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onGetPoiResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
