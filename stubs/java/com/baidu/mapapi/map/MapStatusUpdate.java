// Stand-in for Baidu's map SDK: a change of map status that BaiduMap.animateMapStatus applies.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
