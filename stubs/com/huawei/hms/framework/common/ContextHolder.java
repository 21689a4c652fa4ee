// Stand-in for the vendor framework's context holder (not served).
package com.huawei.hms.framework.common;

import android.content.Context;

public final class ContextHolder {
    private static volatile Context appContext;

    private static volatile Context resourceContext;

    private ContextHolder() {
    }

    public static void setAppContext(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void setResourceContext(Context context) {
        resourceContext = context;
    }

    /**
     * The context resources are read from; the application context unless another was set.
     */
    public static Context getResourceContext() {
        return resourceContext != null ? resourceContext : appContext;
    }
}
