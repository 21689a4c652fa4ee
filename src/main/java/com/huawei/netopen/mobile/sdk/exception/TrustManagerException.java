package com.huawei.netopen.mobile.sdk.exception;

/**
 * Unchecked failure to set up a trust manager for the SDK's TLS connections.
 */
public class TrustManagerException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public TrustManagerException(String message) {
        super(message);
    }

    public TrustManagerException(String message, Throwable cause) {
        super(message, cause);
    }
}
