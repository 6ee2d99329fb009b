/*
 * Wraps the Umeng MobclickAgent and AnalyticsConfig calls behind one object bound to a Context, so
 * callers report click events, page starts and ends, pause and resume, and online-config updates.
 * Every onEvent call is enriched with a fresh map of default attributes: device, version, device
 * id, staff id and time.
 */
package com.melrolin.analytics;

import android.app.Activity;
import android.content.Context;

import com.lorlator.caller.util.AppUtils;
import com.lorlator.caller.util.Logger;
import com.melrolin.manager.SharePreferenceManager;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

import org.json.JSONObject;

import java.util.Date;
import java.util.HashMap;

public class AnalyticsUtils {
    private static final String TAG = "FDDAnalyticsUtils";
    /**
     * Held for the object's lifetime and passed to every agent call that takes a Context, as well
     * as to getDefaultValue.
     */
    private Context context;

    public AnalyticsUtils(Context context) {
        this.context = context;
    }

    /**
     * Builds a new map on every call, so no values carry over between events; staffId falls back
     * to "" when nothing is stored, and time is Date.toString() of the current moment.
     */
    private HashMap<String, String> getDefaultValue(){
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("device", "android");
        hashMap.put("version", AppUtils.getVersionName(context));
        hashMap.put("deviceId", AppUtils.getImei(context));
        hashMap.put("staffId", SharePreferenceManager.getInstance(context).getString("staffId", ""));
        hashMap.put("time", new Date(System.currentTimeMillis()).toString());
        return hashMap;
    }

/**
* 设置是否对日志信息进行加密。
* @param encrypt
* false(默认):不对日志进行加密。
* true:对日志进行加密。
*/
    public void enableEncrypt(boolean encrypt) {AnalyticsConfig.enableEncrypt(encrypt);}

/**
* 统计点击行为,使用默认数据
 * @param id 见EventType
 */
    public void onEvent(String id) {
        // The defaults reach the agent through the two-argument onEvent, whose putAll merges a
        // second fresh default map over the same keys.
        onEvent(id, getDefaultValue());
    }


/**
* 统计点击行为,自己定义数据
* @param id
* 网站上注册的事件Id。
* @param map
* 该事件的属性和取值。
*
*/
    public void onEvent(String id, HashMap<String, String> map) {
        // putAll modifies the caller's map in place and overwrites any caller entry under a
        // default key such as "time" or "device"; a null map throws NullPointerException here.
        map.putAll(getDefaultValue());
        MobclickAgent.onEvent(context, id, map);
    }

/**
* 页面埋点,结束
 * @param activity
*/
    public void onPageEnd(Activity activity) {
        // The page name is the Activity's simple class name, so the matching onPageStart must use
        // that same name for the two calls to pair.
        MobclickAgent.onPageEnd(activity.getClass().getSimpleName());
    }

    public void onPageEnd(String name) {
        MobclickAgent.onPageEnd(name);
    }

/**
* 页面埋点,开始
 * @param activity
*/
    public void onPageStart(Activity activity) {
        MobclickAgent.onPageStart(activity.getClass().getSimpleName());
    }

    public void onPageStart(String name) {
        MobclickAgent.onPageStart(name);
    }

/**
* 页面埋点,暂停
*/
    public void onPause() {
        MobclickAgent.onPause(context);
    }

/**
* 页面埋点,恢复
*/
    public void onResume() {
        MobclickAgent.onResume(context);
    }

/**
* 友盟:开启调试模式
*/
    public void setDebugMode() {
        MobclickAgent.setDebugMode(true);
    }

/**
* 友盟:更新在线参数，并记录服务端返回的数据。
*/
    public void updateOnlineConfig() {
        MobclickAgent.updateOnlineConfig(context);
        // The listener is registered after the update request is made; it only logs whatever data
        // arrives.
        MobclickAgent.setOnlineConfigureListener(new UmengOnlineConfigureListener() {

            @Override
            public void onDataReceived(JSONObject data) {
                Logger.debug(TAG, "onDataReceived=" + data);
            }
        });
    }

}
