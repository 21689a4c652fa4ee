package com.huawei.netopen.common.utils.tools;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public final class StringUtils {
    /**
     * 获取域名正则
     */
    public static final Pattern URL_PATTERN = Pattern.compile(".*\\.+.*?/{1}");

    private static final int DEFAULT_INT_VALUE = -1;

    private static final long DEFAULT_LONG_VALUE = 0;

    private static final String TAG = StringUtils.class.getSimpleName();

    private StringUtils() {

    }

    /**
     * getUrlPrefix
     *
     * @param url url
     * @return 域名
     */
    public static String getUrlPrefix(String url) {
        // Input of 500 characters or more returns "" without running the regex.
        if (url != null && url.length() < 500) {
            Matcher matcher = URL_PATTERN.matcher(url);
            if (matcher.find()) {
                return matcher.group();
            }
        }
        return "";
    }

    /**
     * getValue
     *
     * @param value 字符串
     * @return 返回值
     */
    public static String getValue(String value) {
        return value == null ? "" : value;
    }

    /**
     * isEmpty
     *
     * @param str 待转换字符
     * @return boolean 空
     */
    public static boolean isEmpty(String str) {
        // Whitespace-only text counts as empty here, unlike TextUtils.isEmpty in the parsers
        // below.
        return str == null || str.trim().length() <= 0 ? true : false;
    }

    /**
     * String 2 int
     *
     * @param str 待转换字符
     * @return int
     */
    public static int stringToInt(String str) {
        // The failure default is -1 for int but 0 for long.
        return stringToInt(str, DEFAULT_INT_VALUE);
    }

    /**
     * String 2 long
     *
     * @param str 待转换字符
     * @return long
     */
    public static long stringToLong(String str) {
        return stringToLong(str, DEFAULT_LONG_VALUE);
    }

    /**
     * String 2 int
     *
     * @param str 待转换字符
     * @param def 转换失败默认值
     * @return int
     */
    public static int stringToInt(String str, int def) {
        if (!TextUtils.isEmpty(str)) {
            try {
                // No trimming: " 5" and out-of-range text such as "3000000000" both return def.
                return Integer.parseInt(str);
            } catch (NumberFormatException e) {
                return def;
            }
        }
        return def;
    }

    /**
     * String 2 long
     *
     * @param str 待转换字符
     * @param def 转换失败默认值
     * @return long
     */
    public static long stringToLong(String str, long def) {
        if (TextUtils.isEmpty(str)) {
            return def;
        }

        try {
            return Long.parseLong(str);
        } catch (NumberFormatException e) {
            // Only the long parser logs failures. The int parser returns def silently.
            Logger.info(TAG, "stringToLong NumberFormatException: %s", str);
        }
        return def;
    }
}
