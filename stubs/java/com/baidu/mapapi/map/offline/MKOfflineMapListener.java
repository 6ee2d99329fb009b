// Stand-in for Baidu's offline map (map data downloads from the maker's cloud): told of download states.
package com.baidu.mapapi.map.offline;

public interface MKOfflineMapListener {
    void onGetOfflineMapState(int type, int state);
}
