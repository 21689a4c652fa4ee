package com.huawei.hms.petalspeed.speedtest.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the app holds a permission; false without a context.
 */
public final class PermissionUtil {
    private PermissionUtil() {
    }

    public static boolean hasPermission(Context context, String permission) {
        if (context == null || permission == null) {
            return false;
        }
        try {
            return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * Coarse or fine location.
     */
    public static boolean hasLocationPermission(Context context) {
        return hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION")
                || hasPermission(context, "android.permission.ACCESS_FINE_LOCATION");
    }
}
