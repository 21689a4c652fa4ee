/*
 * Registers a new ModifyNavigator with the ProviderRegistry singleton under the literal key
 * "ProviderUtilMySettingImplProvider", this registrar's class name.
 */
package com.huawei.netopen.provider;

import com.huawei.netopen.support.ProviderRegistry;
import unnamed.ModifyNavigator;
import unnamed.ProviderUtil;

/**
 * 我的设置 的 Provider 注册器
 */
public class ProviderUtilMySettingImplProvider implements ProviderUtil {
    @Override
    public void addProvider() {
        ProviderRegistry.getInstance().register("ProviderUtilMySettingImplProvider",
                new ModifyNavigator());
    }
}
