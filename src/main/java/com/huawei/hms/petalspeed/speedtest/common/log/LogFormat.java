package com.huawei.hms.petalspeed.speedtest.common.log;

/**
 * Keeps personal data out of logs and reports: texts are starred in their middle, and a logged
 * throwable keeps its type and stack but not its message.
 */
public final class LogFormat {
    private static final int KEEP = 2;

    private LogFormat() {
    }

    /**
     * "192.168.1.20" becomes "19********20"; texts of 4 characters or fewer become all stars.
     */
    public static String formatLogWithStar(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        int length = text.length();
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            boolean keep = length > KEEP * 2 && (i < KEEP || i >= length - KEEP);
            builder.append(keep ? text.charAt(i) : '*');
        }
        return builder.toString();
    }

    /**
     * A copy of the throwable (and its causes) with their messages starred.
     */
    public static Throwable getNewThrowable(Throwable throwable) {
        if (throwable == null) {
            return null;
        }
        ThrowableWrapper wrapper = new ThrowableWrapper(throwable);
        wrapper.setMessage(formatLogWithStar(throwable.getMessage()));
        wrapper.setStackTrace(throwable.getStackTrace());
        Throwable cause = throwable.getCause();
        if (cause != null && cause != throwable) {
            wrapper.setCause(getNewThrowable(cause));
        }
        return wrapper;
    }
}
