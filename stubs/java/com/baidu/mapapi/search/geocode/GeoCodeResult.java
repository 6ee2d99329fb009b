// Stand-in for Baidu's search SDK: the type of a forward geocoding result (the stand-in only reverse-geocodes).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
