package com.huawei.netopen.mobile.sdk;

/**
 * Result callback of the SDK's asynchronous calls: handle receives the result, exception the failure.
 */
public interface Callback<T> {
    void handle(T result);

    void exception(ActionException exception);
}
