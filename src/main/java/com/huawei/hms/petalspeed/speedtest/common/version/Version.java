package com.huawei.hms.petalspeed.speedtest.common.version;

/**
 * Version of the speed test kit, as reported with its events.
 */
public final class Version {
    public static final String VERSION_NAME = "4.6.0.300";

    private Version() {
    }

    public static String getVersionName() {
        return VERSION_NAME;
    }
}
