/*
 * Throwable that stands in for another throwable: toString reports the wrapped throwable's class
 * name, while message and cause are kept separately through setters instead of being read from the
 * wrapped throwable.
 */
package com.huawei.hms.petalspeed.speedtest.common.log;

import com.huawei.hms.petalspeed.speedtest.common.CharSequenceBuilder;

/**
 * throwable wrapper
 */
public class ThrowableWrapper extends Throwable {
    public static final long serialVersionUID = 7129050843360571879L;

    public String message;

    public Throwable cause;

    public Throwable wrappedThrowable;

    public ThrowableWrapper(Throwable thr) {
        this.wrappedThrowable = thr;
    }

    @Override
    public synchronized Throwable getCause() {
        // A self-referencing cause is reported as null, as Throwable does.
        return (cause == this ? null : cause);
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setCause(Throwable cause) {
        this.cause = cause;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // With no wrapped throwable the result is empty even when a message is set.
        if (wrappedThrowable == null) {
            return "";
        }

        String s = wrappedThrowable.getClass().getName();
        if (message != null) {
            // Example: a wrapped IOException with message "x" gives "java.io.IOException: x"; a
            // message already starting with "java.io.IOException: " is returned as is, so the
            // prefix is not doubled.
            String newPattern = s + ": ";
            return message.startsWith(newPattern) ? message
                    : CharSequenceBuilder.newBuilder(newPattern).append(message).toString();
        }

        return s;
    }

}
