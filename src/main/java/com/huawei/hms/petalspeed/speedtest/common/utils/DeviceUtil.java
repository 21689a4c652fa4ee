package com.huawei.hms.petalspeed.speedtest.common.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Facts about the phone: system properties, the maker's system version and the SIM.
 */
public final class DeviceUtil {
    private static final String PROP_EMUI_VERSION = "ro.build.version.emui";

    private DeviceUtil() {
    }

    /**
     * A system property read through android.os.SystemProperties; "" when absent or unreadable.
     */
    public static String getSystemProperties(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class, String.class);
            Object value = get.invoke(null, key, "");
            return value == null ? "" : value.toString();
        } catch (ReflectiveOperationException | RuntimeException e) {
            return "";
        }
    }

    public static String getEmuiVersion() {
        return getSystemProperties(PROP_EMUI_VERSION);
    }

    public static boolean isHuaweiMobile() {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        return maker.contains("huawei") || maker.contains("honor");
    }

    /**
     * True when a SIM card is in and ready.
     */
    public static boolean hasSimCard() {
        Context context = ContextHolder.getContext();
        if (context == null) {
            return false;
        }
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager != null && manager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }
}
