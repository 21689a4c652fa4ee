package com.huawei.wisesecurity.ucs.common.exception;

import unnamed.StatusCode;

/**
 * Exception carrying a numeric error code.
 */
public class UcsException extends Exception {

    /**
     * Transient, so the code is not written when the exception is serialized. A deserialized copy
     * holds null in this field.
     */
    public transient StatusCode errorCode;

    /**
     * Constructor with error code and message.
     * @param errorCode The error code.
     * @param errorMessage The error message.
     */
    public UcsException(long errorCode,String errorMessage) {
        super(errorMessage);
        this.errorCode = new StatusCode(errorCode);
    }

    /**
     * Constructor with error code, message and cause.
     * @param throwable The nested exception.
     * @param errorCode The error code.
     * @param errorMessage The error message.
     */
    public UcsException(long errorCode,String errorMessage, Throwable throwable) {
        // The cause is kept for the stack trace. The code is wrapped the same way as in the
        // two-argument constructor.
        super(errorMessage,throwable);
        this.errorCode = new StatusCode(errorCode);
    }

    /**
     * get error code.
     * @return errorCode.
     */
    public long getErrorCode() {
        return this.errorCode.getCode();
    }
}
