package com.huawei.netopen.common.exception;

/**
 * Unchecked failure of an SDK call given a context of the wrong type.
 */
public class SDKInvalidContextType extends SDKException {
    private static final long serialVersionUID = 1L;

    public SDKInvalidContextType(String message) {
        super(message);
    }

    public SDKInvalidContextType(String message, Throwable cause) {
        super(message, cause);
    }
}
