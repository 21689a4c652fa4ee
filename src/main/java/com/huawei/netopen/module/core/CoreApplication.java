/*
 * Keeps a static reference to the running Application, set in onCreate before ModuleManager
 * registers modules, so getInstance returns null until then.
 */
package com.huawei.netopen.module.core;

import android.app.Application;

import com.huawei.netopen.support.ModuleManager;

/**
 * Entry of the application
 */
public class CoreApplication extends Application {
    private static CoreApplication instance;

    public static Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ModuleManager.getInstance().registerModules();
    }
}
