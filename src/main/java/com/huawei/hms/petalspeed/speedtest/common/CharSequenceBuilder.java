package com.huawei.hms.petalspeed.speedtest.common;

/**
 * Starts a StringBuilder from a first piece of text, for log lines and paths.
 */
public final class CharSequenceBuilder {
    private CharSequenceBuilder() {
    }

    public static StringBuilder newBuilder(CharSequence first) {
        return new StringBuilder(first == null ? "null" : first);
    }

    public static StringBuilder create(CharSequence first) {
        return newBuilder(first);
    }

    public static StringBuilder of(CharSequence first) {
        return newBuilder(first);
    }
}
