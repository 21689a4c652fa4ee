/*
 * Holds push settings for one phone maker and operating system: the maker, the OS name, and a map
 * of string settings.
 */
package com.huawei.netopen.mobile.sdk.service.message.pojo;

import java.util.Map;

import androidx.annotation.Keep;

/**
 * The config map is kept by reference and may be null, since nothing here creates a default map.
 */
public class VendorPushConfig {
    /**
     * 配置项参数
     */
    private Map<String, String> config;
    
    /**
     * 手机厂家
     */
    private String manufacturers;
    
    /**
     * 手机系统
     */
    private String osName;
    
    @Keep
    public Map<String, String> getConfig() {
        return this.config;
    }
    
    @Keep
    public String getManufacturers() {
        return this.manufacturers;
    }
    
    @Keep
    public String getOsName() {
        return this.osName;
    }
    
    @Keep
    public void setConfig(final Map<String, String> config) {
        this.config = config;
    }
    
    @Keep
    public void setManufacturers(final String manufacturers) {
        this.manufacturers = manufacturers;
    }
    
    @Keep
    public void setOsName(final String osName) {
        this.osName = osName;
    }
    
}
