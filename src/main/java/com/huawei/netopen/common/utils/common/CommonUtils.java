/*
 * Small static helpers: a per-server user key built from stored preferences, a line-segment
 * intersection test, an empty-collection check, HarmonyOS detection through reflection, and
 * loading a class by name.
 */
package com.huawei.netopen.common.utils.common;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Locale;

/**
 * 
 * 公共类
 */

public class CommonUtils {

    public static final int CHINESE_BYTE_LENGTH = 2;

    /**
     * Matches one character in the range U+0391 to U+FFE5.
     */
    public static final String CHINESE_CHAR_REGEX = "[\u0391-\uffe5]";

    private static final String TAG = "CommonUtils";

    private static final String HARMONY = "harmony";

    private CommonUtils() {
    }

    /**
     * Concatenates the stored server address with the user id, or with the account name when no
     * user id is stored. For example, "host" and "u1" give "hostu1".
     */
    public static String getIdentifyKey() {
        return (StringUtils.isEmpty(AppSharedPreferences.getString("userId")))
                        ? AppSharedPreferences.getString("SERVERIP") + AppSharedPreferences.getString("userAccount")
                        : AppSharedPreferences.getString("SERVERIP") + AppSharedPreferences.getString("userId");
    }

    /**
     * 判断点和点之间的线段是否有交叉
     */
    public static boolean isCrossLine(Point aPoint, Point aPoint2, Point bPoint, Point bPoint2) {
        double ax = aPoint.getPointX();
        double ay = aPoint.getPointY();
        double aEndX = aPoint2.getPointX();
        double aEndY = aPoint2.getPointY();
        double bx = bPoint.getPointX();
        double by = bPoint.getPointY();
        double bEndX = bPoint2.getPointX();
        double bEndY = bPoint2.getPointY();
        // First a bounding-box rejection, then a straddle test: each segment's endpoints must lie
        // on opposite sides of the other segment's line, judged by cross-product signs. For
        // (0,0)-(2,2) against (0,2)-(2,0), the first factors are 4 and -4, whose product -16 is <=
        // 0, so the segments cross. Using <= 0 also counts touching endpoints and collinear
        // overlap as crossing.
        if (Math.max(ax, aEndX) < Math.min(bx, bEndX) || Math.max(ay, aEndY) < Math.min(by, bEndY))
            return false;
        if (Math.max(bx, bEndX) < Math.min(ax, aEndX) || Math.max(by, bEndY) < Math.min(ay, aEndY))
            return false;
        return ((ax - bx) * (bEndY - by) - (ay - by) * (bEndX - bx)) * ((aEndX - bx) * (bEndY - by)
                - (aEndY - by) * (bEndX - bx)) <= 0
                && ((bx - ax) * (aEndY - ay) - (by - ay) * (aEndX - ax)) * ((bEndX - ax) * (aEndY - ay)
                        - (bEndY - ay) * (aEndX - ax)) <= 0;
    }

    /**
     * 判断集合是否为空
     */
    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * 是否为harmonyOS系统
     */
    public static boolean isHarmonyOS() {
        String brand = "";
        Class<?> clz = null;
        try {
            // getOsBrand is invoked with a null receiver as a static method. Any failure leaves
            // brand empty, which yields false.
            clz = Class.forName("com.huawei.system.BuildEx");
            Method getOsBrand = clz.getMethod("getOsBrand");
            brand = (String) getOsBrand.invoke(null);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            Logger.error(TAG, "get phone system failed", e);
        }
        if (brand != null && brand.toLowerCase(Locale.ROOT).contains(HARMONY)) {
            return true;
        }
        return false;
    }

    /**
     * 按类名加载类
     */
    public static Class<?> newInstance(String className) {
        // Returns the loaded Class object, not an instance. Returns null for an empty name or for
        // a class that cannot be found.
        if (StringUtils.isEmpty(className)) {
            return null;
        }
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            Logger.error(TAG, "newInstance not found %s", className);
            return null;
        }
    }

}
