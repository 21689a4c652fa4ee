/*
 * Holds an app package name and a phone manufacturer as a query input for vendor settings, with
 * plain accessors and no checks.
 */
package com.huawei.netopen.mobile.sdk.service.message.pojo;

import androidx.annotation.Keep;

/**
 * Both fields start as null and are returned exactly as they were set.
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
    
    @Keep
    public String getAppPackage() {
        return this.appPackage;
    }
    
    @Keep
    public String getManufacturers() {
        return this.manufacturers;
    }
    
    @Keep
    public void setAppPackage(final String appPackage) {
        this.appPackage = appPackage;
    }
    
    @Keep
    public void setManufacturers(final String manufacturers) {
        this.manufacturers = manufacturers;
    }
    
}
