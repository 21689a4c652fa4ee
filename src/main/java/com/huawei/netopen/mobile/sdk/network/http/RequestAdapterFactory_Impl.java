/*
 * Implements RequestAdapterFactory by forwarding each create call to RequestAdapter_Factory, which
 * supplies the injected collaborators. Both static methods wrap one new instance in a Dagger
 * InstanceFactory, so the returned provider always yields that same factory object.
 */
package com.huawei.netopen.mobile.sdk.network.http;

import javax.inject.Provider;
import dagger.internal.InstanceFactory;

import com.huawei.netopen.mobile.sdk.network.Request;

import unnamed.TypeMarker4;

@TypeMarker4
public final class RequestAdapterFactory_Impl implements RequestAdapterFactory {
    private final RequestAdapter_Factory delegateFactory;

    RequestAdapterFactory_Impl(RequestAdapter_Factory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public RequestAdapter create(Request request) {
        return this.delegateFactory.get(request);
    }

    public static Provider<RequestAdapterFactory> create(RequestAdapter_Factory delegateFactory) {
        return InstanceFactory.create(new RequestAdapterFactory_Impl(delegateFactory));
    }

    public static dagger.internal.Provider<RequestAdapterFactory> createFactoryProvider(RequestAdapter_Factory delegateFactory) {
        return InstanceFactory.create(new RequestAdapterFactory_Impl(delegateFactory));
    }
}
