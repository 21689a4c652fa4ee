package com.huawei.netopen.common.exception;

/**
 * Unchecked failure of an SDK call made before the SDK was initialised.
 */
public class SDKNotInitializedException extends SDKException {
    private static final long serialVersionUID = 1L;

    public SDKNotInitializedException(String message) {
        super(message);
    }

    public SDKNotInitializedException(String message, Throwable cause) {
        super(message, cause);
    }
}
