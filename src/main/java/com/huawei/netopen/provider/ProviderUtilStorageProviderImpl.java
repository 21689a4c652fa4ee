/*
 * Registers a new StorageProviderImpl with the ProviderRegistry singleton under the literal key
 * "ProviderUtilStorageProviderImpl", matching the name of this registrar class.
 */
package com.huawei.netopen.provider;

import com.huawei.netopen.module.storage.StorageProviderImpl;

import com.huawei.netopen.support.ProviderRegistry;
import unnamed.ProviderUtil;

/**
 * 存储 的 Provider 注册器
 */
public class ProviderUtilStorageProviderImpl implements ProviderUtil {
    @Override
    public void addProvider() {
        ProviderRegistry.getInstance().register("ProviderUtilStorageProviderImpl",
                new StorageProviderImpl());
    }
}
