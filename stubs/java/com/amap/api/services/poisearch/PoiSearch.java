// Stand-in for AMap's search SDK (a cloud service needing the maker's key): searches the stand-ins' place
// list (stubs.Places) by keyword, city and bound, one page as the Query asks, answering on the main looper.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

import stubs.Places;

public class PoiSearch {

    /** The result code of a search that worked. */
    public static final int CODE_SUCCESS = 1000;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    /** A keyword (may be "") in a category and a city (may be ""); pages count from 0. */
    public static class Query {
        private final String query;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        public Query(String query, String category, String city) {
            this.query = query;
            this.category = category;
            this.city = city;
        }

        public String getQueryString() {
            return query;
        }

        public String getCity() {
            return city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageNum() {
            return pageNum;
        }
    }

    /** A circle of radius metres round center; places are then sorted by distance. */
    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        public SearchBound(LatLonPoint center, int radius) {
            this.center = center;
            this.radius = radius;
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return radius;
        }
    }

    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final Query q = query;
        double lat = bound == null ? 0 : bound.getCenter().getLatitude();
        double lon = bound == null ? 0 : bound.getCenter().getLongitude();
        List<Places.Place> found = Places.search(q.getQueryString(), q.getCity(), lat, lon,
                bound == null ? 0 : bound.getRange());
        final ArrayList<PoiItem> page = new ArrayList<PoiItem>();
        int from = q.getPageNum() * q.getPageSize();
        for (int i = Math.max(0, from); i < Math.min(found.size(), from + q.getPageSize()); i++) {
            Places.Place p = found.get(i);
            page.add(new PoiItem(p.city + p.name, new LatLonPoint(p.latitude, p.longitude), p.name, p.address,
                    p.district, p.city,
                    bound == null ? -1 : (int) Places.distance(lat, lon, p.latitude, p.longitude)));
        }
        final int pageCount = (found.size() + q.getPageSize() - 1) / Math.max(1, q.getPageSize());
        final OnPoiSearchListener l = listener;
        new Handler(Looper.getMainLooper()).post(() -> l.onPoiSearched(new PoiResult(q, page, pageCount), CODE_SUCCESS));
    }
}
