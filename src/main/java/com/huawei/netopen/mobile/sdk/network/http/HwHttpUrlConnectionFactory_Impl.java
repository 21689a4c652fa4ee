package com.huawei.netopen.mobile.sdk.network.http;

import unnamed.TypeMarker4;
import unnamed.InstanceProviders;
import unnamed.Provider3;
import unnamed.Provider4;

@TypeMarker4
public final class HwHttpUrlConnectionFactory_Impl implements HwHttpUrlConnectionFactory {
    private final HwHttpUrlConnection_Factory delegateFactory;

    HwHttpUrlConnectionFactory_Impl(
            HwHttpUrlConnection_Factory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public HwHttpUrlConnection create(HttpRequest<?> httpRequest) {
        return this.delegateFactory.get(httpRequest);
    }

    /**
     * Both static methods wrap one newly made factory instance. They differ only in the provider
     * type returned.
     */
    public static Provider3<HwHttpUrlConnectionFactory> create(HwHttpUrlConnection_Factory delegateFactory) {
        return InstanceProviders.create(new HwHttpUrlConnectionFactory_Impl(delegateFactory));
    }

    public static Provider4<HwHttpUrlConnectionFactory> createFactoryProvider(
            HwHttpUrlConnection_Factory delegateFactory) {
        return InstanceProviders.create(new HwHttpUrlConnectionFactory_Impl(delegateFactory));
    }
}
