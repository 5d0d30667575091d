/*
 * Stores the application context in a static field when the process starts, then creates the
 * shared AppInitializer if none exists yet and runs its init.
 */
package com.altenor.starter;

import android.app.Application;
import android.content.Context;

import app.base.util.AppInitializer;

public class MyApplication extends Application {
    public static Context applicationContext;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = getApplicationContext();
        if (AppInitializer.instance == null) {
            AppInitializer.instance = new AppInitializer();
        }
        AppInitializer.instance.init();
    }
}
