// Stand-in for Umeng analytics (an analytics cloud needing the maker's key): would receive online parameters.
package com.umeng.analytics.onlineconfig;

import org.json.JSONObject;

public interface UmengOnlineConfigureListener {
    void onDataReceived(JSONObject data);
}
