package com.huawei.fttr.module.nas.trans.commons.exception;

import java.io.IOException;

/**
 * The transport to the share failed: the connection, or a packet sent or read on it.
 */
public class TransException extends IOException {
    /**
     * Turns the failure of a waited-for reply into a TransException, keeping one as it is.
     */
    public static final Wrapping<TransException> Wrapper =
            cause -> cause instanceof TransException ? (TransException) cause : new TransException(cause);

    public TransException(String message) {
        super(message);
    }

    public TransException(Throwable cause) {
        super(cause);
    }

    public TransException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Makes an exception of type T from any failure.
     */
    public interface Wrapping<T extends Throwable> {
        T wrap(Throwable cause);
    }
}
