/*
 * Lets callers create one RequestAdapter per Request while Dagger injects the rest.
 */
package com.huawei.netopen.mobile.sdk.network.http;

import com.huawei.netopen.mobile.sdk.network.Request;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface RequestAdapterFactory {
    RequestAdapter create(Request request);
}
