/*
 * Each addProvider call builds a SpeedTestServiceImpl and registers it in the ProviderRegistry
 * singleton, keyed by this registrar's simple class name.
 */
package com.huawei.netopen.provider;

import com.huawei.netopen.support.ProviderRegistry;
import unnamed.SpeedTestServiceImpl;
import unnamed.ProviderUtil;

/**
 * 一键测速 的 Provider 注册器
 *
 */
public class ProviderUtilOneClickSpeedTestProvider implements ProviderUtil {
    @Override
    public void addProvider() {
        ProviderRegistry.getInstance().register("ProviderUtilOneClickSpeedTestProvider",
                new SpeedTestServiceImpl());
    }
}
