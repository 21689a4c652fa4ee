/*
 * Registers a new VendorPushRegistrar with the ProviderRegistry singleton, keyed by the
 * MESSAGE_PUSH module name from ModuleName instead of this registrar's class name.
 */
package com.huawei.netopen.provider;

import com.huawei.netopen.common.constants.ModuleName;
import com.huawei.netopen.module.messagepush.VendorPushRegistrar;

import com.huawei.netopen.support.ProviderRegistry;
import unnamed.ProviderUtil;

public class ProviderUtilMessagePushProvider implements ProviderUtil {
    @Override
    public void addProvider() {
        ProviderRegistry.getInstance().register(ModuleName.MESSAGE_PUSH.getModuleName(), new VendorPushRegistrar());
    }
}
