/*
 * Compares version strings, "HH:mm" times and numeric ranges. Plugin filtering uses it to decide
 * whether the running app version falls within a plugin's limits. compareVersion compares
 * dot-separated segments as numbers and ignores trailing zero segments. compareAppVersion compares
 * segments by length and then by characters. isSuitableVersion reads the installed version name
 * and checks it against both bounds with compareVersion.
 */
package com.huawei.netopen.common.utils.app;

import android.text.TextUtils;

import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.VersionUtils;

public final class VersionCompareUtil {
    private static final String TAG = VersionCompareUtil.class.getName();

    private static final String HOUR_MINUTE_FORMAT = "HH:mm";

    /**
     * 大于
     */
    private static final int BIGGER = 1;

    /**
     * 小于
     */
    private static final int SMALLER = -1;

    private VersionCompareUtil() {

    }

    /**
     * 比较新版本和旧版本的大版本号
     *
     * @param newVersionName 新版本的大版本号
     * @param oldVersionName 旧版本名称
     * @return 返回值含义： 正数:新版本大;0:一样大;负数:新版本小
     */
    public static int compareAppVersion(String newVersionName, String oldVersionName) {
        // 避免由于参数为空造成的崩溃
        if (TextUtils.isEmpty(newVersionName) || TextUtils.isEmpty(oldVersionName)) {
            return 0;
        }
        String[] split1 = newVersionName.split("\\.");
        String[] split2 = oldVersionName.split("\\.");
        int minLength = Math.min(split1.length, split2.length);
        int diff = 0;
        for (int i = 0; i < minLength; i++) {
            // A longer segment counts as larger without looking at its digits: "1.10" against
            // "1.9" gives 1. Segments of equal length are compared by character code, so "12"
            // against "13" gives -1. The result can therefore be any sign-carrying int, not only
            // -1, 0 or 1.
            diff = split1[i].length() - split2[i].length();
            if (diff != 0) {
                break;
            }
            diff = split1[i].compareTo(split2[i]);
            if (diff != 0) {
                break;
            }
        }
        // When all shared segments match, the version with more segments wins, so "1.2.0" counts
        // as newer than "1.2" here, unlike in compareVersion.
        return diff != 0 ? diff : split1.length - split2.length;
    }

    /**
     * 后者时间大于前者时间（时:分格式）
     *
     * @param startTime
     * @param endTime
     * @return {@code true} 大于 {@code false} 小于等于
     */
    public static boolean compareTime(String startTime, String endTime) {
        DateFormat dfs = new SimpleDateFormat(HOUR_MINUTE_FORMAT, Locale.ENGLISH);
        try {
            // Both times parse onto the same calendar date, so only hour and minute affect the
            // difference. For example, "08:30" and "09:00" give a negative diff and return true,
            // while equal times return false.
            Date start = dfs.parse(startTime);
            Date end = dfs.parse(endTime);
            if (start != null && end != null) {
                long startLong = start.getTime();
                long endLong = end.getTime();
                long diff = startLong - endLong;
                return diff < 0;
            }
        } catch (ParseException e) {
            // 格式不正确默认返回false
            Logger.error(TAG, "ParseException");
        }
        return false;
    }

    /**
     * 比较两个版本号，用于插件按版本过滤场景,注意：对于字符串的比较会作为数字去比较
     *
     * @param curVersion 当前版本号
     * @param verCompare 需要比较的版本号
     * @return 返回值含义： 1:当前版本大;0:一样大;-1:当前版本版本小
     */
    public static int compareVersion(String curVersion, String verCompare) {
        // A null on either side, or two identical strings, counts as equal. This is why a missing
        // bound does not restrict isSuitableVersion.
        if (verCompare == null || curVersion == null || curVersion.equals(verCompare)) {
            return 0;
        }
        // 使用"."分割版本号
        String[] version1Array = curVersion.split("\\.");
        String[] version2Array = verCompare.split("\\.");
        int index = 0;
        // 获取最小长度值
        int minLen = Math.min(version1Array.length, version2Array.length);
        int diff = 0;
        // 循环判断每位的大小
        while (index < minLen && (diff = StringUtils.stringToInt(version1Array[index], 1)
                - StringUtils.stringToInt(version2Array[index], 1)) == 0) {
            index++;
        }
        if (diff == 0) {
            // 较长版本号的剩余位全为0时视为相同版本，如1.3和1.3.0
            for (int i = index; i < version1Array.length; i++) {
                if (StringUtils.stringToInt(version1Array[i], 1) > 0) {
                    return BIGGER;
                }
            }

            for (int i = index; i < version2Array.length; i++) {
                if (StringUtils.stringToInt(version2Array[i], 1) > 0) {
                    return SMALLER;
                }
            }

            return 0;
        } else {
            if (diff > 0) {
                return BIGGER;
            } else {
                return SMALLER;
            }
        }
    }

    /**
     * 当前版本是否符合版本过滤规则
     *
     * @param minVersion 需满足的最低版本
     * @param maxVersion 需满足的最高版本
     * @return {@code true}当前版本满足 {@code false} 当前版本不满足
     */
    public static boolean isSuitableVersion(String minVersion, String maxVersion) {
        String curVersion = VersionUtils.getVersionName(CoreApplication.getInstance().getBaseContext());
        int compareMin = compareVersion(curVersion, minVersion);
        // 在某些版本需要去掉的插件
        int compareMax = compareVersion(curVersion, maxVersion);
        // 本版本不低于最低版本，且本版本不高于最高版本的才显示该插件，否则不予显示
        return compareMin != -1 && compareMax != 1;
    }

    public static boolean isValueOverRange(String value, String minValue, double defaultMinValue, String maxValue,
                                           double defaultMaxValue) {
        double findValue = StringUtils.silentParseDouble(value, 0);
        double minRange = StringUtils.silentParseDouble(minValue, defaultMinValue);
        double maxRange = StringUtils.silentParseDouble(maxValue, defaultMaxValue);
        // The range is inclusive. A value equal to either bound is not over range. Each bound is
        // parsed with its own default value, and the value itself is parsed with 0 as its default.
        return findValue < minRange || findValue > maxRange;
    }
}
