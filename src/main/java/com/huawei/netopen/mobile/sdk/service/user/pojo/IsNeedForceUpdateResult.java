/*
 * Holds the four string values of a force-upgrade check result: the app version, the SDK version,
 * the upgrade flag and the package download address. It is a plain mutable holder with no parsing
 * or validation, so each getter returns what its setter last stored, and every field stays null
 * until it is set. The @Keep annotations stop shrinking from removing or renaming the accessors.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import androidx.annotation.Keep;

/**
 * The upgrade flag is a String, not a boolean, so callers must compare its text themselves.
 */
public class IsNeedForceUpdateResult {
    /**
     * Android App应用程序版本号
     */
    private String appForceUpgradeAndroidAppVersion;

    /**
     * Android SDK程序版本号
     */
    private String appForceUpgradeAndroidSdkVersion;

    /**
     * 强制升级标记
     */
    private String appForceUpgradeFlag;

    /**
     * 升级包下载地址
     */
    private String apkDownloadUrl;

    @Keep
    public String getAppForceUpgradeAndroidAppVersion() {
        return appForceUpgradeAndroidAppVersion;
    }

    @Keep
    public void setAppForceUpgradeAndroidAppVersion(String appForceUpgradeAndroidAppVersion) {
        this.appForceUpgradeAndroidAppVersion = appForceUpgradeAndroidAppVersion;
    }

    @Keep
    public String getAppForceUpgradeAndroidSdkVersion() {
        return appForceUpgradeAndroidSdkVersion;
    }

    @Keep
    public void setAppForceUpgradeAndroidSdkVersion(String appForceUpgradeAndroidSdkVersion) {
        this.appForceUpgradeAndroidSdkVersion = appForceUpgradeAndroidSdkVersion;
    }

    @Keep
    public String getAppForceUpgradeFlag() {
        return appForceUpgradeFlag;
    }

    @Keep
    public void setAppForceUpgradeFlag(String appForceUpgradeFlag) {
        this.appForceUpgradeFlag = appForceUpgradeFlag;
    }

    @Keep
    public String getApkDownloadUrl() {
        return apkDownloadUrl;
    }

    @Keep
    public void setApkDownloadUrl(String apkDownloadUrl) {
        this.apkDownloadUrl = apkDownloadUrl;
    }
}
