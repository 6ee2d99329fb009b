package com.lorlator.caller.service;

import android.app.Application;
import android.content.Intent;

import com.lorlator.caller.link.CallerService;

/**
 * Starts and stops the push link service (CallerService) for the whole application.
 */
public class ServiceManager {

    private static ServiceManager instance;

    private final Application application;

    private ServiceManager(Application application) {
        this.application = application;
    }

    /**
     * The application argument is only used on the first call.
     */
    public static synchronized ServiceManager getInstance(Application application) {
        if (instance == null) {
            instance = new ServiceManager(application);
        }
        return instance;
    }

    public void start() {
        application.startService(new Intent(application, CallerService.class));
    }

    public void stop() {
        application.stopService(new Intent(application, CallerService.class));
    }
}
