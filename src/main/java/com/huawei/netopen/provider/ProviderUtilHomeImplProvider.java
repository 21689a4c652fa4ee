/*
 * Registers a new HomeImplProvider in the ProviderRegistry singleton, using this registrar's
 * simple class name as the literal lookup key.
 */
package com.huawei.netopen.provider;

import com.huawei.netopen.module.home.HomeImplProvider;

import com.huawei.netopen.support.ProviderRegistry;
import unnamed.ProviderUtil;

/**
 * 首页 的 Provider 注册器
 */
public class ProviderUtilHomeImplProvider implements ProviderUtil {
    @Override
    public void addProvider() {
        ProviderRegistry.getInstance().register("ProviderUtilHomeImplProvider",
                new HomeImplProvider());
    }
}
