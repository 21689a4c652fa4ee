package com.huawei.netopen.mobile.sdk.network.http;

import com.huawei.netopen.mobile.sdk.ActionException;

/**
 * The parsed outcome of an HTTP request: either a result or an error.
 */
public final class Response<T> {
    private final T result;

    private final ActionException error;

    private Response(T result, ActionException error) {
        this.result = result;
        this.error = error;
    }

    public static <T> Response<T> success(T result) {
        return new Response<>(result, null);
    }

    public static <T> Response<T> error(ActionException error) {
        return new Response<>(null, error);
    }

    public T getResult() {
        return result;
    }

    public ActionException getError() {
        return error;
    }

    public boolean isSuccess() {
        return error == null;
    }

    /**
     * Receives the outcome of a request: onSuccess with the parsed result, onError with the failure.
     */
    public interface Listener<T> {
        void onSuccess(T response);

        void onError(ActionException error);
    }
}
