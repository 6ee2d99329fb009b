/*
 * Builds the headers for a request: an agent string of version, location and channel, an MD5
 * signature over it and the login ticket, and the ticket itself when set. One shared instance
 * reaches the application through the activity given first.
 */
package com.lorlator.caller.request;

import android.app.Activity;
import android.text.TextUtils;

import com.lorlator.caller.base.CallerApplication;
import com.lorlator.caller.util.Md5Util;

import java.util.HashMap;

/**
 *         持有请求头辅助类
 */
public class RequestHeaders {
    private static Activity activity;

    private static RequestHeaders instance;

    /**
     * Only the first call stores its activity; later calls get the same instance and their
     * activity is ignored.
     */
    public static RequestHeaders getInstance(Activity activity) {
        if (instance == null) {
            instance = new RequestHeaders();
            RequestHeaders.activity = activity;
        }
        return instance;
    }

    /**
     * 构建UA头
     */
    protected String buildUserAgent() {
        String version = CallerApplication.version;
        double longitude = CallerApplication.getInstance().longitude;
        double latitude = CallerApplication.getInstance().latitude;
        String channel = CallerApplication.channel;

        StringBuilder buffer = new StringBuilder();
        // E.g. version v, longitude 120.5, latitude 30.25 and channel c give C;v;120.5,30.25;c;2.
        buffer.append("C").append(";").append(version).append(";").append(longitude).append(",").append(latitude)
                .append(";").append(channel).append(";").append("2");
        return buffer.toString();
    }

    /**
     * 构建请求头
     */
    public HashMap<String, String> buildHeaders() {
        HashMap<String, String> headers = new HashMap<String, String>(2);
        headers.put("G-Agent", buildUserAgent());
        // The agent is put first because the sign is computed from it; the ticket is appended even
        // when empty.
        headers.put("sign",
                Md5Util.md5Hex(headers.get("G-Agent")
                        + "SIGN_SALT_PLACEHOLDER" + getApp().ticket));

        if (!TextUtils.isEmpty(getApp().ticket)) {
            headers.put("ticket", getApp().ticket);
        }
        return headers;
    }

    /**
     * 获取app应用类
     */
    protected CallerApplication getApp() {
        return (CallerApplication) activity.getApplication();
    }
}
