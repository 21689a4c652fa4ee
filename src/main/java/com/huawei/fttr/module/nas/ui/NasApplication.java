/*
 * Application entry point that hands its context to the NasModule singleton when the process
 * starts.
 */
package com.huawei.fttr.module.nas.ui;

import android.app.Application;

import com.huawei.fttr.module.nas.model.paging.NasModule;

public class NasApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        NasModule.getInstance().init(this);
    }
}
