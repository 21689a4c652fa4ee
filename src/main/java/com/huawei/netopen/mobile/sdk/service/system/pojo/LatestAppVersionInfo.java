package com.huawei.netopen.mobile.sdk.service.system.pojo;

/**
 * Latest app version published on the cloud: name, code, download address, release notes and the
 * oldest version name still supported.
 */
public class LatestAppVersionInfo {
    private String appVersionName;

    private String appVersionCode;

    private String appVersionUrl;

    private String appVersionDescription;

    private String minSupportVerName;

    public String getAppVersionName() {
        return appVersionName;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public String getAppVersionCode() {
        return appVersionCode;
    }

    public void setAppVersionCode(String appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public String getAppVersionUrl() {
        return appVersionUrl;
    }

    public void setAppVersionUrl(String appVersionUrl) {
        this.appVersionUrl = appVersionUrl;
    }

    public String getAppVersionDescription() {
        return appVersionDescription;
    }

    public void setAppVersionDescription(String appVersionDescription) {
        this.appVersionDescription = appVersionDescription;
    }

    public String getMinSupportVerName() {
        return minSupportVerName;
    }

    public void setMinSupportVerName(String minSupportVerName) {
        this.minSupportVerName = minSupportVerName;
    }
}
