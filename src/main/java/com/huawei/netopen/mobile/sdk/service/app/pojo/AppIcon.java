/*
 * Holds an application's icon data as strings: an ID, a name, an abstract string and the Base64
 * icon text, each with a @Keep getter and setter that store or return it unchanged.
 */
package com.huawei.netopen.mobile.sdk.service.app.pojo;

import androidx.annotation.Keep;

/**
 * 应用图标
 */
public class AppIcon {
    /**
     * 应用ID
     */
    private String appId;

    /**
     * 应用名称
     */
    private String appName;

    /**
     * 'imageString'的基类
     */
    private String imageAbstract;

    /**
     * 应用图标编码(Base64)
     */
    private String imageString;

    /**
     * 获取应用ID
     */
    @Keep
    public String getAppId() {
        return appId;
    }

    /**
     * 获取应用名称
     */
    @Keep
    public String getAppName() {
        return appName;
    }

    /**
     * 获取'imageString'的基类
     */
    @Keep
    public String getImageAbstract() {
        return imageAbstract;
    }

    /**
     * 获取应用图标编码(Base64)
     */
    @Keep
    public String getImageString() {
        // Returns the Base64 text as stored; no decoding happens in this class.
        return imageString;
    }

    /**
     * 设置应用ID
     */
    @Keep
    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * 设置应用名称
     */
    @Keep
    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * 设置'imageString'的基类
     */
    @Keep
    public void setImageAbstract(String imageAbstract) {
        this.imageAbstract = imageAbstract;
    }

    /**
     * 设置应用图标编码(Base64)
     */
    @Keep
    public void setImageString(String imageString) {
        // The string is kept as given, so a null or malformed Base64 value is only noticed by
        // whoever decodes it.
        this.imageString = imageString;
    }
}
