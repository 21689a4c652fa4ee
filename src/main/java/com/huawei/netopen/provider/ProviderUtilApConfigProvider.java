/*
 * Registers a new ApConfigProvider with the ProviderRegistry singleton, keyed by the AP_CONFIG
 * module name from ModuleName rather than a literal string.
 */
package com.huawei.netopen.provider;

import com.huawei.netopen.common.constants.ModuleName;

import com.huawei.netopen.support.ProviderRegistry;
import unnamed.ProviderUtil;
import unnamed.ApConfigProvider;

/**
 * AP配置 的 Provider 注册器
 */
public class ProviderUtilApConfigProvider implements ProviderUtil {

    @Override
    public void addProvider() {
        ProviderRegistry.getInstance().register(ModuleName.AP_CONFIG.getModuleName(), new ApConfigProvider());
    }
}
