/*
 * Holds process-wide state for the app. On start it sets up the image loader, starts location
 * updates with itself as listener, loads the saved login fields from "caller.xml", and keeps them
 * current through a preference listener. It also keeps a registry of open CallerActivity screens,
 * filled and emptied by CallerActivity's onCreate and onDestroy, so logout can finish them all and
 * clear the stored login. getInstance returns the instance set in onCreate, and isLoggedIn depends
 * on the ticket field staying in step with the stored preference.
 */
package com.lorlator.caller.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.SparseArray;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.lorlator.caller.R;
import com.lorlator.caller.location.LocationHelper;
import com.lorlator.caller.util.AppUtils;
import com.lorlator.caller.util.LogManager;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 自定义Application
 *
 */
public class CallerApplication extends Application implements SharedPreferences.OnSharedPreferenceChangeListener, AMapLocationListener {

    /**
     * Keyed by each activity's hashCode; SparseArray maps int keys without boxing them.
     */
    private SparseArray<Activity> activities = new SparseArray<Activity>();
    private static CallerApplication instance;

    public static CallerApplication getInstance() {
        return instance;
    }

    public static String channel;
    public static String version;

    /**
     * Last known position; stays 0.0 until a non-null fix arrives.
     */
    public double latitude;

    public double longitude;

    public String username;

    public String memberId;

    /**
     * 用户登录票据
     */
    public String ticket = "";

    /**
     * 初始化图片加载框架
     *
     * @param context 上下文
     */
    static void initImageLoader(Context context) {
        // maxMemory is the most heap the app may take; the memory cache given below gets 15% of it,
        // the share that memoryCacheSizePercentage names (the given cache overrides that call).
        long maxMemory = Runtime.getRuntime().maxMemory();
        // Every image shows the default head image while loading and on failure, and is cached
        // both in memory and on disk.
        DisplayImageOptions options = new Builder().showImageOnFail(R.drawable.head_image_default).cacheInMemory(true).cacheOnDisk(true)
                .showImageOnLoading(R.drawable.head_image_default).build();

        // With a 256 MB heap limit the cache gets (int)(268435456 * 0.15f) = 40265320 bytes, about
        // 38 MB. Images kept in memory are decoded no larger than the screen, and the disk cache
        // holds 200 * 1024 * 1024 = 209715200 bytes.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .memoryCache(new LruMemoryCache((int) (maxMemory * 0.15f))).memoryCacheSizePercentage(15)
                .defaultDisplayImageOptions(options)
                .memoryCacheExtraOptions(context.getResources().getDisplayMetrics().widthPixels,
                        context.getResources().getDisplayMetrics().heightPixels)
                .diskCacheSize(200 * 1024 * 1024)
                .build();

        ImageLoader.getInstance().init(config);

    }

    private void startPush() {
        // LogManager is initialised here and released again in onTerminate.
        LogManager.getInstance().init(this);
    }

    private void stopPush() {
        LogManager.getInstance().release();
    }

    private void closeAllActivities() {
        // finish() only schedules destruction, so the array does not change during the loop; each
        // activity's later onDestroy calls removeActivity on an already-cleared array.
        for (int i = 0, size = activities.size(); i < size; i++) {
            Activity activity = activities.valueAt(i);
            activity.finish();
        }
        activities.clear();
    }

    public void addActivity(CallerActivity activity) {
        activities.put(activity.hashCode(), activity);
    }

    /**
     * Finishes every registered screen before the stored login info is cleared.
     */
    public void logout() {
        closeAllActivities();
        AppUtils.clearLoginInfo();
    }

    public void removeActivity(CallerActivity activity) {
        activities.remove(activity.hashCode());
    }


    public String getTicket() {
        return ticket;
    }

    /**
     * True once a non-empty ticket is loaded or stored; clearing the "ticket" preference sets it
     * back to "" through onSharedPreferenceChanged.
     */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(ticket);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getInstance works for code that runs from here on, such as the location
        // callback.
        instance = this;
        initImageLoader(this);

        // channel holds whatever AppUtils.getImei returns for this device.
        channel = AppUtils.getImei(this);

        version = "C1.4.1";

        // The application keeps the last fix for the G-Agent header of every request.
        LocationHelper.getInstance(this).configure(this);
        LocationHelper.getInstance(this).start();

        SharedPreferences sharedPreferences = getSharedPreferences("caller.xml", Context.MODE_PRIVATE);
        // Registered before the saved values are read, so any change written afterwards updates
        // the fields.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        sharedPreferences = getSharedPreferences("caller.xml", Context.MODE_PRIVATE);

        // Missing keys read as empty strings, so a fresh install starts logged out.
        username = sharedPreferences.getString("username", "");
        memberId = sharedPreferences.getString("memberId", "");
        ticket = sharedPreferences.getString("ticket", "");


        startPush();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {

        // A null fix leaves the previous coordinates in place.
        if(amapLocation != null) {
            latitude = amapLocation.getLatitude();
            longitude = amapLocation.getLongitude();
        }
        // Updates stop on the first callback that arrives while the app is in the background.
        if(AppUtils.isAppInBackground(getApplicationContext())){
            LocationHelper.getInstance(CallerApplication.getInstance()).stop();
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // TextUtils.equals accepts a null key, so a change event without a key matches none of
        // these branches.
        if (TextUtils.equals(key, "ticket")) {
            // A removed ticket reads as "", while a removed username or memberId reads as null.
            ticket = sharedPreferences.getString(key, "");
        }else if (TextUtils.equals(key, "username")) {
            username = sharedPreferences.getString(key, null);
        }else if (TextUtils.equals(key, "memberId")) {
            memberId = sharedPreferences.getString(key, null);
        }
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated processes, so on devices this release does
        // not run.
        super.onTerminate();

        stopPush();
    }
}
