// Stand-in for Baidu's search SDK: the type of a place's detail (the stand-in searches lists only).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
