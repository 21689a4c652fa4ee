/*
 * Each addProvider call creates a LoginImplProvider and registers it with the ProviderRegistry
 * singleton under the literal key "ProviderUtilLoginImplProvider".
 */
package com.huawei.netopen.provider;

import com.huawei.netopen.module.login.LoginImplProvider;

import com.huawei.netopen.support.ProviderRegistry;
import unnamed.ProviderUtil;

/**
 * 登录功能 的 Provider 注册器
 */
public class ProviderUtilLoginImplProvider implements ProviderUtil {
    @Override
    public void addProvider() {
        ProviderRegistry.getInstance().register("ProviderUtilLoginImplProvider",
                new LoginImplProvider());
    }
}
