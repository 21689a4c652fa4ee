package com.huawei.wisesecurity.ucs.common.exception;

import com.huawei.wisesecurity.kfs.exception.CryptoException;

import unnamed.StatusCode;

/**
 * Exceptions that occur during encryption or decryption operations.
 */
public class UcsCryptoException extends CryptoException {

    /**
     * Transient, so the code is not written when the exception is serialized, and a deserialized
     * copy holds null in this field.
     */
    public transient StatusCode errorCode;

    /**
     * Constructor for created exception of encryption or decryption.
     * @param errorCode The error code for encryption or decryption operations.
     * @param errorMessage The message for encryption or decryption operations.
     */
    public UcsCryptoException(long errorCode, String errorMessage) {
        super(errorMessage);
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
