package com.huawei.hms.petalspeed.mobileinfo.api;

import unnamed.Nullable2;

/**
 * Receives a single result, and data may be null.
 */
public interface IDataCallback<T> {
    void callback(@Nullable2 T data);
}
