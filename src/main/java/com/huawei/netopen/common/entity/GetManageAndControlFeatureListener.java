/*
 * Turns a string response into a Boolean for a callback. The body is parsed with
 * Boolean.parseBoolean, so only "true" in any letter case gives true; anything else, including
 * null, gives false. Success and failure are each logged with a fixed message before the callback
 * runs.
 */
package com.huawei.netopen.common.entity;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.http.Response;

import androidx.annotation.NonNull;
import unnamed.SensitiveLogger;

public class GetManageAndControlFeatureListener implements Response.Listener<String> {
    private static final String TAG = GetManageAndControlFeatureListener.class.getSimpleName();

    @NonNull
    private final Callback<Boolean> callback;

    /**
     * Rejects a null callback at construction, so both response paths can call it without a check.
     */
    public GetManageAndControlFeatureListener(@NonNull Callback<Boolean> callback) {
        if (callback == null)
            throw new IllegalArgumentException("callback is marked non-null but is null");
        this.callback = callback;
    }

    @Override
    public void onSuccess(String responseObj) {
        SensitiveLogger.info(TAG, "GetManageAndControlFeature success.");
        this.callback.handle(Boolean.parseBoolean(responseObj));
    }

    @Override
    public void onError(ActionException e) {
        SensitiveLogger.error(TAG, "GetManageAndControlFeature failed.");
        this.callback.exception(e);
    }
}
