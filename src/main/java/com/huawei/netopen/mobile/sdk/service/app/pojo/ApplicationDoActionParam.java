/*
 * Parameter object for an application control action: four strings (action, application name,
 * control parameters, service name) held in private fields, with @Keep getters and setters that
 * store them as given.
 */
package com.huawei.netopen.mobile.sdk.service.app.pojo;

import androidx.annotation.Keep;

/**
 * 智能应用运维-控制 参数
 */
public class ApplicationDoActionParam {
    /**
     * 操作类型
     */
    private String action;
    /**
     * 应用组件名称
     * <p>
     * 比如：
     * <p>
     * /iPhone/Safari
     */
    private String applicationName;

    /**
     * 画面控件的参数
     */
    private String parameters;
    /**
     * 服务名称
     */
    private String serviceName;

    /**
     * 获取操作类型
     */
    @Keep
    public String getAction() {
        return action;
    }

    /**
     * 获取应用组件名称
     * <p>
     * 比如：
     * <p>
     * /iPhone/Safari
     */
    @Keep
    public String getApplicationName() {
        return applicationName;
    }

    /**
     * 获取画面控件的参数
     */
    @Keep
    public String getParameters() {
        return parameters;
    }

    /**
     * 获取服务名称
     */
    @Keep
    public String getServiceName() {
        return serviceName;
    }

    /**
     * 设置操作类型
     */
    @Keep
    public void setAction(String action) {
        // No check that the action is one the target service accepts; any string, including null,
        // is stored.
        this.action = action;
    }

    /**
     * 设置应用组件名称
     * <p>
     * 比如：
     * <p>
     * /iPhone/Safari
     */
    @Keep
    public void setApplicationName(String applicationName) {
        // The path-like form shown on the field is not checked; any text is stored.
        this.applicationName = applicationName;
    }

    /**
     * 设置画面控件的参数
     */
    @Keep
    public void setParameters(String parameters) {
        // Kept as one opaque string; this class does not parse or format the parameters.
        this.parameters = parameters;
    }

    /**
     * 设置服务名称
     */
    @Keep
    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }
}
