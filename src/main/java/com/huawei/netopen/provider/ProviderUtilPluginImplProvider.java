/*
 * Registers a fresh PluginImplProvider with the ProviderRegistry singleton, using the literal
 * string "ProviderUtilPluginImplProvider" (this class's name) as its key.
 */
package com.huawei.netopen.provider;

import com.huawei.netopen.module.plugin.PluginImplProvider;

import com.huawei.netopen.support.ProviderRegistry;
import unnamed.ProviderUtil;

/**
 * 插件 的 Provider 注册器
 */
public class ProviderUtilPluginImplProvider implements ProviderUtil {
    @Override
    public void addProvider() {
        ProviderRegistry.getInstance().register("ProviderUtilPluginImplProvider",
                new PluginImplProvider());
    }
}
