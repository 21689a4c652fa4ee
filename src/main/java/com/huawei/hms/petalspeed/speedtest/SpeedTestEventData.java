package com.huawei.hms.petalspeed.speedtest;

import java.util.LinkedHashMap;

/**
 * The fields of one speed test report, in the order they were put; values are kept as text.
 */
public class SpeedTestEventData {
    private final LinkedHashMap<String, String> data = new LinkedHashMap<>();

    public synchronized void put(String key, Object value) {
        if (key != null) {
            data.put(key, value == null ? "" : String.valueOf(value));
        }
    }

    /**
     * A copy of the fields.
     */
    public synchronized LinkedHashMap<String, String> get() {
        return new LinkedHashMap<>(data);
    }
}
