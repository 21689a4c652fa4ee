/*
 * Keys that pair each plugin's provider with its host service.
 */
package com.huawei.netopen.module.contractapi;

/**
 * 插件标识。用于依据业务区分各个插件和宿主的服务。
 * 业务插件需要新增一个枚举元素。
 */
public enum PluginId {

    /**
     * IoT插件
     */
    PLUGIN_IOT,
    ;

}
