package com.huawei.netopen.common.exception;

/**
 * Unchecked failure raised inside the SDK: a bad input, an unsupported request or a dependency
 * that was not set up.
 */
public class SDKException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public SDKException(String message) {
        super(message);
    }

    public SDKException(String message, Throwable cause) {
        super(message, cause);
    }
}
