/*
 * Each addProvider call creates an SdcNasLinkageProvider and registers it with the
 * ProviderRegistry singleton, keyed by this registrar's simple class name.
 */
package com.huawei.netopen.provider;

import com.huawei.netopen.support.ProviderRegistry;
import unnamed.SdcNasLinkageProvider;
import unnamed.ProviderUtil;

/**
 * SDC NAS 联动 的 Provider 注册器
 *
 */
public class ProviderUtilSdcNasLinkageProvider implements ProviderUtil {
    @Override
    public void addProvider() {
        ProviderRegistry.getInstance().register("ProviderUtilSdcNasLinkageProvider",
                new SdcNasLinkageProvider());
    }
}
