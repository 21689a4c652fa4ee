/*
 * Registers a new WeixinLoginProvider with the ProviderRegistry singleton, keyed by the literal
 * string "ProviderUtilWeixinLoginProvider", the simple name of this registrar.
 */
package com.huawei.netopen.provider;

import com.huawei.linkhome.wxapi.WeixinLoginProvider;

import com.huawei.netopen.support.ProviderRegistry;
import unnamed.ProviderUtil;

/**
 * 微信登录 的 Provider 注册器
 */
public class ProviderUtilWeixinLoginProvider implements ProviderUtil {
    @Override
    public void addProvider() {
        ProviderRegistry.getInstance().register("ProviderUtilWeixinLoginProvider",
                new WeixinLoginProvider());
    }
}
