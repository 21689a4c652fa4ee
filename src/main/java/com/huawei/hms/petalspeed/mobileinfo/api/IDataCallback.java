/*
 * Receives a single result of type T, which may be null.
 */
package com.huawei.hms.petalspeed.mobileinfo.api;

import androidx.annotation.Nullable;

public interface IDataCallback<T> {
    void callback(@Nullable T data);
}
