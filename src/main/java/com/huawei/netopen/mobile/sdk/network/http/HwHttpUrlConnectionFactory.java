/*
 * Lets callers create one HwHttpUrlConnection per HttpRequest while Dagger injects the rest.
 */
package com.huawei.netopen.mobile.sdk.network.http;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface HwHttpUrlConnectionFactory {
    HwHttpUrlConnection create(HttpRequest<?> request);
}
