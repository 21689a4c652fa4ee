/*
 * Static helpers for strings: blank and "null" checks, number parsing with fallbacks, hex
 * conversion in both directions, MAC formatting and positional placeholder replacement. The
 * emptiness checks treat whitespace-only strings as empty, and isNotNull and isNull build on them.
 */
package com.huawei.netopen.common.util;

import com.huawei.netopen.common.utils.tools.Logger;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 处理String的公共方法
 */
public final class StringUtils {
    public static final String EMPTYSTR = "";

    private static final String CLASS_NAME = StringUtils.class.getName();

    private StringUtils() {
    }

    public static String encode(byte[] bytes) {
        if (bytes == null) {
            return "";
        } else {
            // Each byte gives two upper-case hex digits, high nibble first. Masking before the
            // shift keeps negative bytes from sign-extending, so byte 0xAF (-81) gives nibbles 10
            // and 15, that is "AF".
            StringBuilder sb = new StringBuilder(2 * bytes.length);

            for (int i = 0; i < bytes.length; i++) {
                sb.append("0123456789ABCDEF".charAt((bytes[i] & 240) >> 4));
                sb.append("0123456789ABCDEF".charAt((bytes[i] & 15) >> 0));
            }

            return sb.toString();
        }
    }

    /**
     * 将字符串转换成long型，失败时返回0
     */
    public static long fomartStrToLong(String str) {
        long ret = 0;
        try {
            // Blank input keeps the 0 default. Text that is not a number, or has surrounding
            // spaces such as " 12", also ends at 0 through the caught exception.
            if (!isEmpty(str)) {
                ret = Long.parseLong(str);
            }

        } catch (NumberFormatException e) {
            Logger.debug(CLASS_NAME, "");
        }
        return ret;
    }

    /**
     * 格式化mac地址，去掉mac地址中的：，返回大写
     */
    public static String formatMac(String deviceMac) {
        if (isEmpty(deviceMac)) {
            return "";
        }
        // For example, "aa:bb:cc:dd:ee:ff" becomes "AABBCCDDEEFF".
        return deviceMac.replaceAll(":", "").toUpperCase(Locale.getDefault());
    }

    /**
     * 字符串占位符替换函数
     *
     * @param expression 待处理的字符串,占位符格式为：{0}{1} . . .
     * @param param      替换字符串的参数集
     * @return 返回处理过的字符串
     */
    public static String getI18nString(String expression, String[] param) {
        if (!isEmpty(expression) && param.length > 0) {
            // Placeholders are replaced in index order, so "{0} of {1}" with {"3", "5"} gives "3
            // of 5". A parameter that itself contains "{1}" would be replaced again in a later
            // pass. An empty expression or an empty parameter array returns the expression as
            // given.
            for (int i = 0; i < param.length; i++) {
                expression = expression.replace("{" + i + "}", param[i]);
            }
        }
        return expression;
    }

    public static String getValue(String orginal) {
        if (orginal == null) {
            return "";
        } else {
            return orginal;
        }
    }

    /**
     * 将16进制字符串转换为字节数组
     *
     * @return bytes
     */
    public static byte[] hexStringToBytes(String str) {
        String strUpper = str.toUpperCase(Locale.getDefault());
        // An odd-length string drops its last digit, so "0AF" gives one byte; "0aff" gives 0x0A
        // and 0xFF, stored as 10 and -1.
        int len = strUpper.length() / 2;// 字节数组的长度
        char[] hexChs = strUpper.toCharArray();
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) {
            // 左移位运算符优先级比按位或高
            bytes[i] = (byte) ("0123456789ABCDEF".indexOf(hexChs[2 * i]) << 4
                    | "0123456789ABCDEF".indexOf(hexChs[2 * i + 1]));
        }
        return bytes;
    }

    /**
     * 判断字符串是否为null或空
     */
    public static boolean isEmpty(String str) {
        // Whitespace-only strings count as empty.
        return (str == null || str.trim().isEmpty());
    }

    /**
     * 判断字符串是不是一个整数
     */
    public static boolean isInteger(String str) {
        try {
            // True only for values in int range: "2147483648" gives false, and null also gives
            // false, since parseInt throws NumberFormatException for it.
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 判断字符串是否不为null且不为空
     */
    public static boolean isNotEmpty(String obj) {
        return (obj != null && !obj.trim().isEmpty());
    }

    /**
     * 判断字符串是否不为null且不为"null"字符串等
     *
     * @param obj 待判定字符串
     * @return 非空则返回true
     */
    public static boolean isNotNull(String obj) {
        // The text "null" in any case, such as "NULL", is treated as null.
        return isNotEmpty(obj) && !"null".equalsIgnoreCase(obj);
    }

    /**
     * 判断字符串是否为null或"null"字符串等
     *
     * @param obj 待判定字符串
     * @return 空则返回true
     */
    public static boolean isNull(String obj) {
        return isEmpty(obj) || "null".equalsIgnoreCase(obj);
    }

    /**
     * 判断字符串是否为数字
     */
    public static boolean isNumeric(String str) {
        if (isEmpty(str)) {
            return false;
        }
        // The pattern accepts digits of any length, so true does not mean the value fits an int
        // or long.
        Pattern pattern = Pattern.compile("-?[0-9]+");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * 字符串转整数，失败时返回默认值
     */
    public static int str2int(String str, int def) {
        // Null, non-numeric and out-of-range text all give def.
        if (str == null) {
            return def;
        }
        int result = def;
        try {
            result = Integer.parseInt(str);
        } catch (NumberFormatException e) {
            result = def;
        }

        return result;
    }
}
