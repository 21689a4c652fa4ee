/*
 * Masks or filters strings shown to users. hidePart, safeEmail and safePhone replace inner
 * characters with '*', and safeName masks a name only when it equals the mobile number. safePath
 * keeps only whitelisted characters: getBaseList builds a new map per call, safePath extends it,
 * and filter drops every character that has no entry.
 */
package com.huawei.netopen.common.utils.security;

import android.text.TextUtils;

import com.huawei.netopen.common.utils.common.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 数据加固转义工具类。
 *
 */
public final class SecurityUtils {
    /**
     * Number of characters hidePart keeps visible at the end.
     */
    private static final int HIDDEN_NAME_TAIL_LEN = 2;

    /**
     * Most characters hidePart replaces with '*', taken just before the kept tail.
     */
    private static final int HIDDEN_NAME_INVISIBLE_COUNT = 4;

    /**
     * Highest digit added to the whitelist, so 0 through 9 are all included.
     */
    private static final int MAX_SINGLE_NUMBER = 9;

    private SecurityUtils() { }

    /**
     * Looks up each character as a one-character key and appends the mapped value. Characters
     * missing from the map are dropped, and null input gives an empty string rather than null.
     */
    private static String filter(Map<String, String> array, String value) {
        if (value == null) {
            return "";
        }
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            String allowed = array.get(String.valueOf(value.charAt(i)));
            if (allowed != null) {
                str.append(allowed);
            }
        }
        return str.toString();
    }

    /**
     * Returns a new mutable map of ASCII letters, digits and space, each mapped to itself, so
     * callers can add entries without affecting other calls.
     */
    private static Map<String, String> getBaseList() {
        Map<String, String> baseList = new HashMap<>();
        for (char i = 'a'; i <= 'z'; i++) {
            baseList.put(String.valueOf(i), String.valueOf(i));
        }
        for (char i = 'A'; i <= 'Z'; i++) {
            baseList.put(String.valueOf(i), String.valueOf(i));
        }
        for (int i = 0; i <= MAX_SINGLE_NUMBER; i++) {
            baseList.put(String.valueOf(i), String.valueOf(i));
        }
        baseList.put(" ", " ");
        return baseList;
    }

    /**
     * 隐藏掉部分字符，不显示在UI界面上。 字符长度小于等于2，显示成*号； 否则将末尾两个字符之前的最多4个字符显示成*号。
     *
     * @param str str
     * @return String
     */
    public static String hidePart(String str) {
        // Null or empty input is returned as is.
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        char[] chars = str.toCharArray();
        int len = chars.length;
        // Strings of one or two characters become a single '*', which also hides their length.
        if (len <= HIDDEN_NAME_TAIL_LEN) {
            return "*";
        }
        StringBuilder result = new StringBuilder();
        int startPosition = len - HIDDEN_NAME_TAIL_LEN;
        // endPosition is negative for short strings, so masking then starts at index 0. For
        // "abcde" (len 5), startPosition is 3 and endPosition is -1, giving "***de". For
        // "abcdefghij" (len 10) they are 8 and 4, giving "abcd****ij".
        int endPosition = len - HIDDEN_NAME_TAIL_LEN - HIDDEN_NAME_INVISIBLE_COUNT;
        for (int i = 0; i < chars.length; i++) {
            if (i < endPosition || i >= startPosition) {
                result.append(chars[i]);
            } else {
                result.append('*');
            }
        }
        return result.toString();
    }

    /**
     * 邮箱加密，将前3个字符与后4个字符以外的字符用*号显示
     *
     * @param personEmail personEmail
     * @return String
     */
    public static String safeEmail(String personEmail) {
        if (!StringUtils.isBlank(personEmail)) {
            // An address of seven or more characters keeps its first three and last four, with
            // exactly four stars between. For example, "john.smith@mail.com" becomes "joh****.com".
            // Shorter addresses are left unchanged.
            return personEmail.replaceAll("(.{3}).*(.{4})", "$1****$2");
        }
        return personEmail;
    }

    /**
     * 对用户信息进行特殊处理
     *
     * @param userName userName
     * @param mobile mobile
     * @return String
     */
    public static String safeName(String userName, String mobile) {
        // Only a name identical to the mobile number is masked; any other name is returned as
        // given.
        if (TextUtils.equals(userName, mobile)) {
            return safePhone(userName);
        }
        return userName;
    }

    /**
     * 过滤掉用户输入的路径中白名单以外的字符
     *
     * @param path path
     * @return String
     */
    public static String safePath(String path) {
        Map<String, String> whiteList = getBaseList();
        whiteList.put(":", ":");
        whiteList.put("_", "_");
        whiteList.put(".", ".");
        whiteList.put("/", "/");
        whiteList.put("-", "-");
        whiteList.put("(", "(");
        whiteList.put(")", ")");
        whiteList.put(",", ",");
        whiteList.put("@", "@");
        whiteList.put(File.separator, File.separator);
        // For example, "/data/a b?c" becomes "/data/a bc", since '?' has no whitelist entry.
        return filter(whiteList, path);
    }

    /**
     * 修改手机号码去中间4位
     *
     * @param account 账号
     * @return String
     */
    public static String safePhone(String account) {
        if (!StringUtils.isBlank(account)) {
            // Keeps the first three and last four word characters with four stars between, so
            // "13812345678" becomes "138****5678". A value with fewer than seven consecutive word
            // characters is left unchanged.
            return account.replaceAll("(\\w{3})\\w*(\\w{4})", "$1****$2");
        }
        return account;
    }
}
