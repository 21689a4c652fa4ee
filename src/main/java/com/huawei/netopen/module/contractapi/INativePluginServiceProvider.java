/*
 * Pairs a plugin's service with the host service that NativePluginManager injects into it.
 */
package com.huawei.netopen.module.contractapi;

/**
 * 本地插件服务提供者
 */
public interface INativePluginServiceProvider {
    void setINativeHostService(INativeHostService host);

    INativeHostService getINativeHostService();

    void setINativePluginService(INativePluginService service);

    INativePluginService getINativePluginService();
}
