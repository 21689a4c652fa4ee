/*
 * Implements HwHttpUrlConnectionFactory by forwarding each create call to
 * HwHttpUrlConnection_Factory, which fills in the injected dependencies. Both static methods wrap
 * a single new instance in a Dagger InstanceFactory, so every get on the returned provider yields
 * that same factory object.
 */
package com.huawei.netopen.mobile.sdk.network.http;

import javax.inject.Provider;
import dagger.internal.InstanceFactory;

import unnamed.TypeMarker4;

@TypeMarker4
public final class HwHttpUrlConnectionFactory_Impl implements HwHttpUrlConnectionFactory {
    private final HwHttpUrlConnection_Factory delegateFactory;

    HwHttpUrlConnectionFactory_Impl(
            HwHttpUrlConnection_Factory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public HwHttpUrlConnection create(HttpRequest<?> httpRequest) {
        // The request is the only argument the caller supplies; every other constructor argument
        // comes from the delegate's providers.
        return this.delegateFactory.get(httpRequest);
    }

    public static Provider<HwHttpUrlConnectionFactory> create(HwHttpUrlConnection_Factory delegateFactory) {
        return InstanceFactory.create(new HwHttpUrlConnectionFactory_Impl(delegateFactory));
    }

    public static dagger.internal.Provider<HwHttpUrlConnectionFactory> createFactoryProvider(
            HwHttpUrlConnection_Factory delegateFactory) {
        return InstanceFactory.create(new HwHttpUrlConnectionFactory_Impl(delegateFactory));
    }
}
