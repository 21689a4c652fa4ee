package com.huawei.netopen.mobile.sdk.service.system.pojo;

/**
 * Keeps the handler registered for the app's configuration, which a refresh of the configuration
 * tells and then clears.
 */
public final class AppConfigInfoHandleCache {
    private static final AppConfigInfoHandleCache INSTANCE = new AppConfigInfoHandleCache();

    private volatile AppConfigHandle handle;

    private AppConfigInfoHandleCache() {
    }

    public static AppConfigInfoHandleCache getInstance() {
        return INSTANCE;
    }

    public AppConfigHandle getHandle() {
        return handle;
    }

    public void setHandle(AppConfigHandle handle) {
        this.handle = handle;
    }
}
