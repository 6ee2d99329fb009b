// Stand-in for Baidu's search SDK: the type of a driving route result; the stand-in searches walking routes only.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class DrivingRouteResult extends SearchResult {
}
