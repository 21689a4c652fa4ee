package com.huawei.hms.petalspeed.speedtest.common.utils;

import java.util.Collection;
import java.util.Map;

/**
 * Null-or-empty checks for the objects the speed test passes around.
 */
public final class Utils {
    private Utils() {
    }

    /**
     * True for null, an empty text, collection, map or array.
     */
    public static boolean isEmpty(Object value) {
        if (value == null) {
            return true;
        }
        if (value instanceof CharSequence) {
            return ((CharSequence) value).length() == 0;
        }
        if (value instanceof Collection) {
            return ((Collection<?>) value).isEmpty();
        }
        if (value instanceof Map) {
            return ((Map<?, ?>) value).isEmpty();
        }
        if (value.getClass().isArray()) {
            return java.lang.reflect.Array.getLength(value) == 0;
        }
        return false;
    }
}
