// Stand-in for Baidu's location SDK (needs the maker's key and cloud): receives a LocationClient's fixes.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
