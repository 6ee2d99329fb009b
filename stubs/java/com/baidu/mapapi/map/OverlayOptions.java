// Stand-in for Baidu's map SDK: what BaiduMap.addOverlay puts on the map (a marker or a line).
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
