package com.huawei.netopen.mobile.sdk.network.http;

import unnamed.FactoryMarker;

@FactoryMarker
public interface HwHttpUrlConnectionFactory {
    /**
     * Each call yields a new connection bound to the given request.
     */
    HwHttpUrlConnection create(HttpRequest<?> request);
}
