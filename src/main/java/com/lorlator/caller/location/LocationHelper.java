/*
 * Wraps one shared AMapLocationClient behind a lazily created singleton. Callers give it a
 * listener and options through configure, then call start. stop halts updates but leaves the
 * listener registered, so removeListener is the separate step that detaches it.
 */
package com.lorlator.caller.location;

import android.app.Application;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class LocationHelper {

    private static LocationHelper instance;

    private AMapLocationClient locationClient;

    private LocationHelper(Application application){
        locationClient = new AMapLocationClient(application);
    }

    /**
     * The application passed in is used only on the first call; later calls return the existing
     * instance and ignore their argument.
     */
    public static LocationHelper getInstance(Application application){
        if (null == instance) {
            synchronized (LocationHelper.class) {
                if (null == instance) {
                    instance = new LocationHelper(application);
                }
            }
        }
        return instance;
    }


    /**
     * Skips the call when the client is already started, so repeated calls don't restart it.
     */
    public void start(){
        if(locationClient != null && !locationClient.isStarted()){
            locationClient.startLocation();
        }
    }

    //设置定位属性
    public void configure(AMapLocationListener locationListener){
        if(locationClient != null){
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);//设置定位模式
            option.setNeedAddress(true); //设置定位后是否需要地址信息
            // The interval is in milliseconds, so one location update is requested every 60
            // seconds.
            option.setInterval(60000);
            locationClient.setLocationOption(option);
            locationClient.setLocationListener(locationListener);
        }
    }
    /**
     * Returns null only when there is no client; otherwise it returns whatever location the SDK
     * last cached.
     */
    public AMapLocation getLastLocation(){
        return locationClient != null ? locationClient.getLastKnownLocation() : null;
    }

    public void removeListener(AMapLocationListener locationListener){
        if(locationClient != null){
            locationClient.unRegisterLocationListener(locationListener);
        }
    }

    public void stop(){
        if(locationClient != null) locationClient.stopLocation(); //停止定位并不移除listener
    }

}
