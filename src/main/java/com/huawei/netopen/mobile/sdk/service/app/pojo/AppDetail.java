/*
 * A plain record of an application's details: five private fields, each with a @Keep getter and
 * setter that copy the value unchanged, with no parsing or checks.
 */
package com.huawei.netopen.mobile.sdk.service.app.pojo;

import androidx.annotation.Keep;

/**
 * 应用信息
 */
public class AppDetail {
    /**
     * 应用介绍
     */
    private String detail;

    /**
     * 开发者
     */
    private String developer;

    /**
     * 应用大小 单位 Byte
     */
    private int fileSize;

    /**
     * 已安装版本
     */
    private String installedVersion;

    /**
     * 版本
     */
    private String version;

    /**
     * 获取应用介绍
     */
    @Keep
    public String getDetail() {
        return detail;
    }

    /**
     * 获取开发者
     */
    @Keep
    public String getDeveloper() {
        return developer;
    }

    /**
     * 获取应用大小
     */
    @Keep
    public int getFileSize() {
        // Being an int, the size can hold at most Integer.MAX_VALUE bytes (about 2 GiB); larger
        // sizes cannot be represented here.
        return fileSize;
    }

    /**
     * 获取已安装版本
     */
    @Keep
    public String getInstalledVersion() {
        return installedVersion;
    }

    /**
     * 获取版本
     */
    @Keep
    public String getVersion() {
        return version;
    }

    /**
     * 设置应用介绍
     */
    @Keep
    public void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * 设置开发者
     */
    @Keep
    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    /**
     * 设置应用大小
     */
    @Keep
    public void setFileSize(int fileSize) {
        // Negative values are not rejected.
        this.fileSize = fileSize;
    }

    /**
     * 设置已安装版本
     */
    @Keep
    public void setInstalledVersion(String installedVersion) {
        // installedVersion and version are independent strings; nothing here compares them to
        // decide whether an upgrade exists.
        this.installedVersion = installedVersion;
    }

    /**
     * 设置版本
     */
    @Keep
    public void setVersion(String version) {
        this.version = version;
    }
}
