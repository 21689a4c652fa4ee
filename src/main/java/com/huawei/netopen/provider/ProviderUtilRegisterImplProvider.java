/*
 * Registers a new RegisteredUsersModule in the ProviderRegistry singleton under this registrar's
 * class name, "ProviderUtilRegisterImplProvider", as a literal key.
 */
package com.huawei.netopen.provider;

import com.huawei.netopen.support.ProviderRegistry;
import unnamed.RegisteredUsersModule;
import unnamed.ProviderUtil;

/**
 * 注册功能 的 Provider 注册器
 */
public class ProviderUtilRegisterImplProvider implements ProviderUtil {
    @Override
    public void addProvider() {
        ProviderRegistry.getInstance().register("ProviderUtilRegisterImplProvider",
                new RegisteredUsersModule());
    }
}
