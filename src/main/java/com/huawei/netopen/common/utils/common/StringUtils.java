/*
 * Static string helpers: lenient number parsing that falls back to a caller default, null-tolerant
 * comparisons, lowercase hex encoding, random URL-safe strings, {n} placeholder filling, splitting
 * delimited text into a map, and case-insensitive substring search. getSearchIndex calls
 * getPatternIndex, which can retry a hexadecimal-style query in the colon-separated form that
 * getColonMac builds. The class has no mutable state and cannot be instantiated.
 */
package com.huawei.netopen.common.utils.common;

import android.text.TextUtils;
import android.util.Base64;

import com.huawei.netopen.common.utils.tools.Logger;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import androidx.annotation.NonNull;
import unnamed.SecureRandomFactory;

/**
 * 字符串相关工具
 */
public final class StringUtils {

    private static final int NUM_X_FF = 0xFF;

    private static final String TAG = "StringUtils";

    private static final int LEAST_KEY_VALUE_LENGTH = 2;

    private static final double DEFAULT_DOUBLE_VALUE = 0.0;

    private static final int DEFAULT_INT_VALUE = -1;

    /**
     * Captures each run of two characters, so replaceAll can put a colon after every pair.
     */
    private static final String MAC_SPLIT_REGEX = "(.{2})";

    /**
     * String to double
     *
     * @param str string value
     * @return double值
     */
    public static double stringToDouble(String str) {
        return stringToDouble(str, DEFAULT_DOUBLE_VALUE);
    }

    /**
     * String to int
     *
     * @param str string value
     * @return int值
     */
    public static int stringToInt(String str) {
        return stringToInt(str, DEFAULT_INT_VALUE);
    }

    /**
     * String to double
     *
     * @param str    string value
     * @param defVal 默认值
     * @return double值
     */
    public static double stringToDouble(String str, double defVal) {
        // TextUtils.isEmpty only catches null and length zero, so whitespace-only text reaches
        // parseDouble, fails, is logged and yields defVal.
        if (TextUtils.isEmpty(str)) {
            return defVal;
        }
        try {
            return Double.parseDouble(str);
        } catch (NumberFormatException exception) {
            Logger.error(TAG, "stringToDouble NumberFormatException, str: %s", str);
        }
        return defVal;
    }

    /**
     * parse string to integer
     *
     * @param str    string value
     * @param defVal 默认值
     * @return int值
     */
    public static int stringToInt(String str, int defVal) {
        // Unlike the double variant, a failed parse is not logged, and Integer.parseInt rejects
        // surrounding spaces, so " 5" gives defVal.
        int result = defVal;
        if (!TextUtils.isEmpty(str)) {
            try {
                result = Integer.parseInt(str);
            } catch (NumberFormatException exception) {
                result = defVal;
            }
        }
        return result;
    }

    /**
     * byte格式化成Hex 字符串
     *
     * @param buffer 字节BUFFER
     * @return 字符串
     */
    public static String byte2HexFormat(byte[] buffer) {
        String hexString;
        StringBuilder stringBuilder = new StringBuilder("");
        for (byte store : buffer) {
            // Masking with 0xFF maps a signed byte to 0..255. For example, -1 becomes 255 and
            // prints "ff"; without the mask, toHexString would print "ffffffff".
            hexString = Integer.toHexString(store & NUM_X_FF);
            // Example: byte 10 gives "a", which becomes "0a", so each byte always takes two
            // lowercase characters.
            if (hexString.length() == 1) {
                // 1得到一位的进行补0操作
                hexString = '0' + hexString;
            }
            stringBuilder.append(hexString);
        }
        return stringBuilder.toString().trim();
    }

    private StringUtils() {
        // 禁止构建默认构造方法
    }

    public static boolean equals(String str, String otherStr) {
        return Objects.equals(str, otherStr);
    }

    /**
     * 忽略大小写，判断是否与任一字符串相等
     *
     * @param str     原始字符串
     * @param strings 待比较的字符串
     * @return [true/false]
     */
    public static boolean equalsAny(String str, String... strings) {
        // A null str yields false even when strings holds a null, unlike equalsIgnoreCase(null,
        // null), which yields true.
        if (str == null || strings == null) {
            return false;
        }

        for (String s : strings) {
            if (equalsIgnoreCase(str, s)) {
                return true;
            }
        }
        return false;
    }

    public static boolean equalsIgnoreCase(String str, String otherStr) {
        if (str == null) {
            return otherStr == null;
        }

        return str.equalsIgnoreCase(otherStr);
    }

    /*
     * 生成随机字符串
     */
    public static String generateRandomString(int length) {
        if (length <= 0) {
            return "";
        }
        // Unpadded Base64 of n bytes has at least n characters (n=3 gives 4), so the substring
        // never runs past the end.
        byte[] bytes = new byte[length];
        SecureRandomFactory.create().nextBytes(bytes);
        return Base64.encodeToString(bytes, Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE).substring(0, length);
    }

    /*
     * 转换mac格式
     */
    private static String getColonMac(String searchText, boolean needSkipFirst) {
        // Example: "AABBCC" becomes "AA:BB:CC:", then "AA:BB:CC" once the trailing colon is cut.
        // With needSkipFirst, "ABBCC" pairs only "BBCC" and puts "A" back in front, giving
        // "A:BB:CC". An odd leftover character gets no colon, so "AABBC" gives "AA:BB:C".
        String handledText = searchText;
        if (needSkipFirst) {
            handledText = handledText.substring(1);
        }
        handledText = handledText.replaceAll(MAC_SPLIT_REGEX, "$1:");
        if (handledText.endsWith(":")) {
            handledText = handledText.substring(0, handledText.length() - 1);
        }
        if (needSkipFirst) {
            handledText = searchText.substring(0, 1).concat(":").concat(handledText);
        }
        return handledText;
    }

    /**
     * <获取i18n字符串>
     *
     * @param original 原始字符串
     * @param fills    占位填充字符
     * @return 完整字符串
     */
    public static String getI18nString(String original, String[] fills) {
        String str = original;

        // Whitespace-only input also returns unchanged. Placeholders {0}, {1} and so on are
        // replaced literally in index order, so a fill containing a later placeholder is replaced
        // again. Example: "Hi {0} and {1}" with ["A", "B"] gives "Hi A and B".
        if (StringUtils.isEmpty(original) || fills.length <= 0) {
            return str;
        }

        for (int i = 0; i < fills.length; i++) {
            String fill = "{".concat(String.valueOf(i)).concat("}");
            str = str.replace(fill, fills[i]);
        }
        return str;
    }

    private static int[] getPatternIndex(String originalText, String searchText, boolean needReLenCalc) {
        // Both strings are upper-cased with Locale.ROOT, so the match ignores case without locale
        // rules. The result is a start index and an exclusive end index in the upper-cased text.
        Locale currentLocale = Locale.ROOT;
        String originalUpper = originalText.toUpperCase(currentLocale);
        String searchTextUpper = searchText.toUpperCase(currentLocale);

        int startIndex = originalUpper.indexOf(searchTextUpper);
        int retLength = searchTextUpper.length();

        // A colon-free query of two or more characters is tried as colon-separated pairs, first
        // from its start and then with the first character kept apart. The range then spans the
        // colon form. Example: "aabb" in "aa:bb:cc" matches "AA:BB" at 0 and returns [0, 5].
        if (needReLenCalc && searchText.length() > 1 && !searchText.contains(":")) {
            String newSearchText = getColonMac(searchTextUpper, false);
            startIndex = originalUpper.indexOf(newSearchText);
            if (startIndex == -1) {
                newSearchText = getColonMac(searchTextUpper, true);
                startIndex = originalUpper.indexOf(newSearchText);
            }
            retLength = newSearchText.length();
        }
        return startIndex == -1 ? null : new int[]{startIndex, startIndex + retLength};
    }

    /**
     * <获取查询子串索引>
     *
     * @param originalText 原始字符串
     * @param searchText   查询串
     * @param needReLenCalc 针对mac去冒号和去掉第一个0以外的查询
     * @return [返回索引范围, 若无效则为null]
     */
    public static int[] getSearchIndex(String originalText,
                                       String searchText,
                                       boolean needReLenCalc) {
        if (isBlank(originalText) || isBlank(searchText)) {
            return null;
        }

        int[] ret = getPatternIndex(originalText, searchText, needReLenCalc);
        // When neither colon form is found, the query is searched as typed, so "aabb" still
        // matches text holding it without colons.
        if (needReLenCalc && ret == null) {
            ret = getPatternIndex(originalText, searchText, false);
        }
        return ret;
    }

    /**
     * <get string value>
     *
     * @param val 原始字符串
     * @return [ new string value]
     */
    public static String getValue(String val) {
        return val == null ? "" : val;
    }

    /**
     * <是否为空>
     *
     * @param str 原始字符串
     * @return [true/false]
     */
    public static boolean isBlank(String str) {
        // Only space, tab, carriage return and line feed count as blank here, while isEmpty trims
        // every character up to U+0020. A string of other control characters is therefore empty
        // for isEmpty but not blank for isBlank.
        if (str == null || "".equals(str)) {
            return true;
        }

        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            if (ch != ' ' && ch != '\t' && ch != '\r' && ch != '\n') {
                return false;
            }
        }
        return true;
    }

    /**
     * <是否为空>
     *
     * @param str 原始字符串
     * @return [true/false]
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().isEmpty();
    }

    /**
     * Null or empty input returns the default without logging; unparseable input is logged and
     * also returns the default.
     */
    public static double silentParseDouble(String str, double defaultVal) {
        if (TextUtils.isEmpty(str)) {
            return defaultVal;
        }

        try {
            return Double.parseDouble(str);
        } catch (NumberFormatException e) {
            Logger.error(TAG, "Invalid double value %s", str);
        }

        return defaultVal;
    }

    public static float silentParseFloat(String str, float defaultVal) {
        if (TextUtils.isEmpty(str)) {
            return defaultVal;
        }

        try {
            return Float.parseFloat(str);
        } catch (NumberFormatException e) {
            Logger.error(TAG, "Invalid float value %s", str);
        }

        return defaultVal;
    }

    public static long silentParseLong(String str, long defaultVal) {
        if (TextUtils.isEmpty(str)) {
            return defaultVal;
        }

        try {
            return Long.parseLong(str);
        } catch (NumberFormatException e) {
            Logger.error(TAG, "Invalid long value %s", str);
        }

        return defaultVal;
    }

    /**
     * <string转map>
     *
     * @param input  原始字符串
     * @param splitRegex 分隔符
     * @param splitRegex2 分隔符
     * @return [键值对map]
     */
    public static Map<String, String> stringToMap(@NonNull String input, @NonNull String splitRegex, @NonNull String splitRegex2) {
        // Both separators are regular expressions, so '|' or '.' must be escaped. Example:
        // "a=1;b=2;c;d=" with ";" and "=" gives {a=1, b=2}. "c" and "d=" split into one part and
        // are skipped, parts after the second are dropped, and a repeated key keeps its last
        // value.
        String[] entries = input.split(splitRegex);
        Map<String, String> map = new HashMap<String, String>();
        for (String entry : entries) {
            String[] keyValue = entry.split(splitRegex2);
            if (keyValue.length >= LEAST_KEY_VALUE_LENGTH) {
                map.put(keyValue[0], keyValue[1]);
            }
        }
        return map;
    }
}
