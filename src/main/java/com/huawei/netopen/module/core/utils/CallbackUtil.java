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
     * A result handed back once. Both answers are ignored unless the caller overrides them, so a
     * plain instance serves where nobody waits for the result.
     */
    public static class ResultCallback<T> implements Callback<T> {
        @Override
        public void handle(T result) {
        }

        @Override
        public void exception(ActionException exception) {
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
