/*
 * Each addProvider call builds a new DeviceInstallProvider and registers it in the
 * ProviderRegistry singleton under this registrar's class name as key.
 */
package com.huawei.netopen.provider;

import com.huawei.netopen.support.ProviderRegistry;
import unnamed.ProviderUtil;
import unnamed.DeviceInstallProvider;

/**
 * 设备安装 的 Provider 注册器
 */
public class ProviderUtilDeviceInstallImplProvider implements ProviderUtil {
    @Override
    public void addProvider() {
        ProviderRegistry.getInstance().register("ProviderUtilDeviceInstallImplProvider",
                new DeviceInstallProvider());
    }
}
