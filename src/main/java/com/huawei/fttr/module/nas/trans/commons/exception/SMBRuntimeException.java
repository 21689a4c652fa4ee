package com.huawei.fttr.module.nas.trans.commons.exception;

/**
 * An SMB failure passed up through code that cannot throw checked exceptions.
 */
public class SMBRuntimeException extends RuntimeException {
    public SMBRuntimeException(String message) {
        super(message);
    }

    public SMBRuntimeException(Throwable cause) {
        super(cause);
    }
}
