/*
 * Each addProvider call builds a VpnServerProviderImpl and registers it in the ProviderRegistry
 * singleton under the literal key "ProviderUtilVpnServerProviderImpl", this class's name.
 */
package com.huawei.netopen.provider;

import com.huawei.netopen.module.vpnserver.VpnServerProviderImpl;

import com.huawei.netopen.support.ProviderRegistry;
import unnamed.ProviderUtil;

/**
 * VPN服务器 的 Provider 注册器
 */
public class ProviderUtilVpnServerProviderImpl  implements ProviderUtil {
    @Override
    public void addProvider() {
        ProviderRegistry.getInstance().register("ProviderUtilVpnServerProviderImpl",
                new VpnServerProviderImpl());
    }
}
