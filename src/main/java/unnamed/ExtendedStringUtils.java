/*
 * Static string helpers: tolerant long parsing with a default, random alphanumeric strings,
 * Android string-resource lookup, and masking of the middle of secrets and phone-number logins.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 扩展的字符串工具类
 *
 */
public class ExtendedStringUtils extends BaseStringUtils {
    public static final String TAG = "StringUtils";
    public static final String PHONE_PATTERN = "^1+[0-9]{10}";
    public static final String ALPHANUMERIC_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    /**
     * 解析Long
     *
     * @param value Long字符串
     * @param defaultValue 默认值
     * @return 解析后的Long
     */
    public static long parseLongOrDefault(final String value, long defaultValue) {
        // Blank input and unparsable input both give defaultValue, logged at different levels;
        // Long.parseLong does not trim, so " 42" also falls back.
        if (BaseStringUtils.isBlank(value)) {
            LogUtils.logVerbose(TAG, "long empty str, defValue:" + defaultValue);
            return defaultValue;
        }

        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            LogUtils.logInfo(TAG, "long error str:" + value + ",defValue:" + defaultValue);
            return defaultValue;
        }
    }

    /**
     * 获取长度为count的由字母（大小写）+数字随机组成的字符串
     *
     * @param count 字符串长度
     * @return 字母（大小写）+数字组成的字符串
     */
    public static String randomAlphanumeric(int count) {
        // 62 is the length of ALPHANUMERIC_CHARS, so every index is valid; a count of 0 gives an
        // empty string, and a negative count fails when the array is created.
        Random random = SecureRandomUtils.createStrongRandom();
        char[] nonceChars = new char[count];
        for (int i = 0; i < count; i++) {
            nonceChars[i] = ALPHANUMERIC_CHARS.charAt(random.nextInt(62));
        }
        return new String(nonceChars);
    }

    /**
     * 根据 ID 获取字符串
     *
     * @param id String ID
     * @return String
     */
    public static String getStringResource(int id) {
        return AppContextHolder.getContext().getString(id);
    }

    /**
     * 实现中间的字符替换成*
     *
     * @param str：PPPoE账号路由器密码等字符串
     * @return ****：返回中间替换成****的字符串
     */
    public static String maskMiddle(String str) {
        // Strings of up to six characters are returned as they are; longer ones keep two leading
        // and four trailing characters, so "abcdefghij" becomes "ab****ghij" with its length
        // unchanged.
        if (TextUtils.isEmpty(str)) {
            return "";
        } else if (str.length() <= 6) {
            return str;
        } else {
            StringBuilder sb = new StringBuilder(6);
            sb.append(str, 0, 2);
            for (int i = 0; i < str.length() - 6; i++) {
                sb.append('*');
            }
            sb.append(str, str.length() - 4, str.length());
            return sb.toString();
        }
    }

    /**
     * 对手机号码格式的登录帐号中间部分用*替换
     *
     * @param username 登录帐号
     * @return 替换后的登录帐号
     */
    public static String maskPhoneNumber(final String username) {
        String phoneNumber = username;
        if (TextUtils.isEmpty(phoneNumber)) {
            return "";
        }
        String prefix = "";
        // The "+86" country prefix is split off and put back as "+86 " in every non-empty result,
        // whether the rest matched or not.
        if (phoneNumber.startsWith("+86")) {
            prefix = "+86 ";
            phoneNumber = phoneNumber.substring(3).trim();
        }
        Pattern pattern = Pattern.compile("^1+[0-9]{10}");
        Matcher isPhoneNumber = pattern.matcher(phoneNumber);
        if (!isPhoneNumber.find()) {
            return prefix + phoneNumber;
        }
        // Keeps the first three and last four word characters: "+8613812345678" becomes "+86
        // 138****5678".
        if (!BaseStringUtils.isBlank(phoneNumber)) {
            phoneNumber = phoneNumber.replaceAll("(\\w{3})\\w*(\\w{4})", "$1****$2");
        }
        return prefix + phoneNumber;
    }

    /**
     * 将字符串转换为长整数
     *
     * @param str 字符串
     * @return long 长整数
     */
    public static long parseLong(final String str) {
        // Delegates with 0 as the default, so blank or malformed input reads as 0.
        return parseLongOrDefault(str, 0L);
    }
}
