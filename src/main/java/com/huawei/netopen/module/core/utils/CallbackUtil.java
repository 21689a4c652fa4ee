package com.huawei.netopen.module.core.utils;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;

/**
 * Callback shapes of the app's own asynchronous helpers.
 */
public final class CallbackUtil {
    private CallbackUtil() {
    }

    /**
     * A result handed back once; a failure is ignored unless the caller overrides exception.
     */
    public interface ResultCallback<T> extends Callback<T> {
        @Override
        void handle(T result);

        @Override
        default void exception(ActionException exception) {
        }
    }

    /**
     * Answer of a check that ends three ways: success with its result, a plain failure, or an
     * exception from the platform.
     */
    public interface ActionCallback<T> {
        void onSuccess(T result);

        void onFailure();

        void onException(ActionException exception);
    }
}
