/*
 * Registers a fresh SysSettingImplProvider in the ProviderRegistry singleton, keyed by the literal
 * string "ProviderUtilSysSettingImplProvider", which is this registrar's own class name.
 */
package com.huawei.netopen.provider;

import com.huawei.netopen.module.setting.SysSettingImplProvider;

import com.huawei.netopen.support.ProviderRegistry;
import unnamed.ProviderUtil;

/**
 * 系统设置 的 Provider 注册器
 */
public class ProviderUtilSysSettingImplProvider implements ProviderUtil {
    @Override
    public void addProvider() {
        ProviderRegistry.getInstance().register("ProviderUtilSysSettingImplProvider",
                new SysSettingImplProvider());
    }
}
