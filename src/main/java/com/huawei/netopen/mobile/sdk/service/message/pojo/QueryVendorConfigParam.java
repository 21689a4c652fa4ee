package com.huawei.netopen.mobile.sdk.service.message.pojo;

import unnamed.Keep2;

/**
 * Holds the app package name and phone manufacturer as given strings; neither setter validates or
 * trims its input.
 */
public class QueryVendorConfigParam {
    /**
     * 应用包名
     */
    private String appPackage;
    
    /**
     * 手机厂商
     */
    private String manufacturers;
    
    @Keep2
    public String getAppPackage() {
        return this.appPackage;
    }
    
    @Keep2
    public String getManufacturers() {
        return this.manufacturers;
    }
    
    @Keep2
    public void setAppPackage(final String appPackage) {
        this.appPackage = appPackage;
    }
    
    @Keep2
    public void setManufacturers(final String manufacturers) {
        this.manufacturers = manufacturers;
    }
    
}
