/*
 * Registers a new LinkQualityEntry with the ProviderRegistry singleton under the key
 * "ProviderUtilDeviceHealthTool", the simple name of this registrar class.
 */
package com.huawei.netopen.provider;

import com.huawei.netopen.module.devicehealth.LinkQualityEntry;

import com.huawei.netopen.support.ProviderRegistry;
import unnamed.ProviderUtil;

public class ProviderUtilDeviceHealthTool implements ProviderUtil {
    @Override
    public void addProvider() {
        ProviderRegistry.getInstance().register("ProviderUtilDeviceHealthTool", new LinkQualityEntry());
    }
}
