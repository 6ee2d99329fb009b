// Stand-in for Umeng's update service (an app-store cloud needing the maker's key): every check answers
// "no update" (1), on the main looper, to the listener set by then.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UmengUpdateAgent {

    private static final int NO_UPDATE = 1;

    private static UmengUpdateListener listener;

    private UmengUpdateAgent() {
    }

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void update(Context context) {
        answerNoUpdate();
    }

    public static void forceUpdate(Context context) {
        answerNoUpdate();
    }

    /** Never reached here: there is never an update to show. */
    public static void showUpdateNotification(Context context, UpdateResponse response) {
    }

    private static void answerNoUpdate() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onUpdateReturned(NO_UPDATE, null);
            }
        });
    }
}
