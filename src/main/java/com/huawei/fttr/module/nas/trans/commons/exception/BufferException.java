package com.huawei.fttr.module.nas.trans.commons.exception;

/**
 * A message buffer could not be read or written: too few bytes, or bytes that do not decode.
 */
public class BufferException extends Exception {
    public BufferException(String message) {
        super(message);
    }

    public BufferException(Throwable cause) {
        super(cause);
    }
}
