/*
 * Registers a fresh AppUpgradeProvider in the ProviderRegistry singleton under a literal key equal
 * to this registrar's own class name.
 */
package com.huawei.netopen.provider;

import com.huawei.netopen.module.upgrade.AppUpgradeProvider;

import com.huawei.netopen.support.ProviderRegistry;
import unnamed.ProviderUtil;

public class ProviderUtilAppUpgradeProvider implements ProviderUtil {
    @Override
    public void addProvider() {
        ProviderRegistry.getInstance().register("ProviderUtilAppUpgradeProvider", new AppUpgradeProvider());
    }
}
