// Stand-in for Baidu's offline map: the download state of one city's map.
package com.baidu.mapapi.map.offline;

public class MKOLUpdateElement {
    public int cityID;
    public int status;
}
