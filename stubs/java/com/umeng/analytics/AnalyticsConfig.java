// Stand-in for Umeng analytics (an analytics cloud needing the maker's key): nothing is sent, so nothing to encrypt.
package com.umeng.analytics;

public final class AnalyticsConfig {

    private AnalyticsConfig() {
    }

    public static void enableEncrypt(boolean encrypt) {
    }
}
