package com.huawei.netopen.common.exception;

/**
 * An archive refused before or while it is unpacked: it can't be opened, its size limit is not
 * positive, or an entry would land outside the target directory.
 */
public class ZipValidationException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public ZipValidationException(String message) {
        super(message);
    }

    public ZipValidationException(String message, Throwable cause) {
        super(message, cause);
    }
}
