/*
 * An immutable snapshot of one call's outcome: a success flag, the data, the ActionException, and
 * an int methodId telling which call produced it. The constructor stores the values as given
 * without checking that they agree with isSuccess.
 */
package com.huawei.netopen.common.entity;

import com.huawei.netopen.mobile.sdk.ActionException;

public class State<T> {
    private final boolean isSuccess;

    private final T data;

    private final ActionException exception;

    private final int methodId;

    public State(boolean isSuccess, T data, ActionException exception, int methodId) {
        this.isSuccess = isSuccess;
        this.data = data;
        this.exception = exception;
        this.methodId = methodId;
    }

    public ActionException getActionException() {
        return exception;
    }

    public T getData() {
        return data;
    }

    public int getMethodId() {
        return methodId;
    }

    public boolean isSuccess() {
        return isSuccess;
    }
}
