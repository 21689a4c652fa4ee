package com.huawei.hms.petalspeed.speedtest.common.utils;

/**
 * Whether a class of the phone's system is there to be used.
 */
public final class ReflectionUtils {
    private ReflectionUtils() {
    }

    public static boolean checkCompatible(String className) {
        if (className == null || className.isEmpty()) {
            return false;
        }
        try {
            Class.forName(className, false, ReflectionUtils.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }
}
