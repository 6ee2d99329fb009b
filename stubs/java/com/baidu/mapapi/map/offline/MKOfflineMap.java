// Stand-in for Baidu's offline map (map data downloads from the maker's cloud): nothing is downloaded here
// and no download can start, so there is no city's state to report.
package com.baidu.mapapi.map.offline;

public class MKOfflineMap {

    public boolean init(MKOfflineMapListener listener) {
        return true;
    }

    /** null: this city's map was never downloaded. */
    public MKOLUpdateElement getUpdateInfo(int cityId) {
        return null;
    }

    /** false: the maker's map servers can't be reached, so no download starts. */
    public boolean start(int cityId) {
        return false;
    }
}
