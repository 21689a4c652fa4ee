package com.huawei.hms.petalspeed.speedtest;

import android.content.Context;

import com.huawei.hms.petalspeed.speedtest.common.utils.ContextHolder;

/**
 * Entry of the speed test: keeps the context, initializes the service with the client's key once
 * and hands it out.
 */
public final class SpeedTestInitializer {
    private static volatile boolean initialized;

    private SpeedTestInitializer() {
    }

    public static SpeedTestService initialize(Context context, String apiKey) {
        return initialize(context, apiKey, false);
    }

    public static synchronized SpeedTestService initialize(Context context, String apiKey, boolean isHttpsEnable) {
        ContextHolder.setContext(context);
        SpeedTestServiceImpl service = SpeedTestServiceImpl.getInstance();
        if (!initialized) {
            service.init(apiKey, isHttpsEnable);
            initialized = true;
        }
        return service;
    }
}
