// Stand-in for Baidu's search SDK: one page of places found; RESULT_NOT_FOUND when the page is empty.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {
    private final List<PoiInfo> pois;
    private final int pageNum;
    private final int totalPoiNum;
    private final int totalPageNum;

    PoiResult(List<PoiInfo> pois, int pageNum, int totalPoiNum, int totalPageNum) {
        this.pois = pois;
        this.pageNum = pageNum;
        this.totalPoiNum = totalPoiNum;
        this.totalPageNum = totalPageNum;
        if (pois.isEmpty()) {
            error = ERRORNO.RESULT_NOT_FOUND;
        }
    }

    public List<PoiInfo> getAllPoi() {
        return pois;
    }

    public int getCurrentPageNum() {
        return pageNum;
    }

    /** The number of places on this page. */
    public int getCurrentPageCapacity() {
        return pois.size();
    }
}
