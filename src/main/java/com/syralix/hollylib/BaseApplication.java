package com.syralix.hollylib;

import android.app.Application;

/**
 * The application that the support library's helpers use as their context.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
