package com.huawei.netopen.mobile.sdk;

/**
 * Common result of the SDK's operations: whether the operation succeeded. Result types with data extend it.
 */
public class BaseResult {
    private boolean success;

    public BaseResult() {
    }

    public BaseResult(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public String toString() {
        return "BaseResult{success=" + success + '}';
    }
}
