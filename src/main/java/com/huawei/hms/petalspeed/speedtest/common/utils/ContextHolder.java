package com.huawei.hms.petalspeed.speedtest.common.utils;

import android.content.Context;

/**
 * Holds the application context the speed test works with; set once when the service is
 * initialized.
 */
public final class ContextHolder {
    private static volatile Context context;

    private ContextHolder() {
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Keeps the application context of the given one, so no activity is held.
     */
    public static void setContext(Context ctx) {
        if (ctx == null) {
            context = null;
            return;
        }
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
    }
}
