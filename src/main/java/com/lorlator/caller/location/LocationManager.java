/*
 * Wraps one shared Baidu LocationClient for the app. getInstance builds it once from the first
 * Application passed in, and the other methods forward listener registration, location requests,
 * last-known lookup and stop to it, each doing nothing when the client is null.
 */
package com.lorlator.caller.location;

import android.app.Application;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationManager {
    private LocationClient client = null;
    private static LocationManager manager = null;

    private LocationManager(Application context){
        client = new LocationClient(context);
        LocationClientOption option = client.getLocOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        // 1000*60 is 60000, one minute in milliseconds; these settings change the option object
        // that getLocOption returned.
        option.setScanSpan(1000*60);
    }

    /**
     * Later calls return the existing instance and ignore their argument.
     */
    public static LocationManager getInstance(Application context){
        synchronized (LocationManager.class){
            if(null == manager){
                manager = new LocationManager(context);
            }
        }
        return manager;
    }

    public void registerLocationListener(BDLocationListener listener){
        if(null != client){
            client.registerLocationListener(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener){
        if(null != client){
            client.unRegisterLocationListener(listener);
        }
    }

    public void requestLocation(){
        if (null == client) return;
        // Starts the client on first use, so the request that follows goes through a running
        // client.
        if(!client.isStarted())client.start();
        client.requestLocation();
    }

    public BDLocation getLastKnownLocation() {
        return client!=null?client.getLastKnownLocation():null;
    }

    public void stop(){
        if(client !=null)
            client.stop();
    }
}
