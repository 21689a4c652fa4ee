/*
 * Registers a new WifiModule in the ProviderRegistry singleton under the literal key
 * "ProviderUtilWifiManagerImplProvider", which matches this registrar's class name.
 */
package com.huawei.netopen.provider;

import com.huawei.netopen.support.ProviderRegistry;
import unnamed.WifiModule;
import unnamed.ProviderUtil;

/**
 * WiFi管理 的 Provider 注册器
 *
 */
public class ProviderUtilWifiManagerImplProvider implements ProviderUtil {
    @Override
    public void addProvider() {
        ProviderRegistry.getInstance().register("ProviderUtilWifiManagerImplProvider",
                new WifiModule());
    }
}
