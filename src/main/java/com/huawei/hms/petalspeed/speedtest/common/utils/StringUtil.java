package com.huawei.hms.petalspeed.speedtest.common.utils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.view.Gravity;

import com.huawei.hms.petalspeed.speedtest.common.CharSequenceBuilder;
import com.huawei.hms.petalspeed.speedtest.common.R;
import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.secure.android.common.util.SafeBase64;
import com.huawei.secure.android.common.util.SafeString;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.IllegalFormatException;
import java.util.Locale;

import com.huawei.secure.android.common.util.RandomUtil;

/**
 * StringUtil
 *
 */
public class StringUtil {
    public static final String TAG = "StringUtil";

    /**
     * Returns null instead of throwing when the format is empty or does not fit the arguments.
     */
    public static String formatWithLocale(Locale locale, String format, Object... args) {
        if (TextUtils.isEmpty(format)) {
            return null;
        }

        try {
            return String.format(locale, format, args);
        } catch (IllegalFormatException e) {
            LogManager.e("StringUtils", "IllegalFormatException happened.");
            return null;
        }
    }

    /**
     * cutString
     *
     * @param inputString inputString
     * @param startIndex startIndex
     * @return String
     */
    public static String cutString(String inputString, int startIndex) {
        return SafeString.substring(inputString, startIndex);
    }

    /**
     * Is the array empty
     *
     * @param params source string array
     * @return true if the array is empty
     */
    public static boolean isArrayEmpty(String[] params) {
        return params == null || params.length == 0;
    }

    /**
     * cutString
     *
     * @param inputString inputString
     * @param beginIndex beginIndex
     * @param endIndex endIndex
     * @return String
     */
    public static String cutString(String inputString, int beginIndex, int endIndex) {
        return SafeString.substring(inputString, beginIndex, endIndex);
    }

    /**
     * set string - Each even digit replaced with *
     *
     * @param content The content needs to be processed
     * @return The content after processed
     */
    public static String anonymizeMessage(String content) {
        // Characters at even indexes (0, 2, 4, ...) are masked whatever they are, so "123456"
        // becomes "*2*4*6". Null or empty input is returned unchanged.
        if (TextUtils.isEmpty(content)) {
            return content;
        }

        char[] arr = content.toCharArray();
        for (int i = 0; i < arr.length; i++) {
            if (i % 2 == 0) {
                arr[i] = '*';
            }
        }

        return String.valueOf(arr);
    }

    /**
     * append
     *
     * @param arr arr
     * @return String
     */
    public static String append(String... arr) {
        // The parts are joined with '_', so ("a", "b", "c") gives "a_b_c". A null element is
        // appended as "null", and a null or empty array gives "".
        if (!isArrayEmpty(arr)) {
            StringBuilder sb = new StringBuilder();
            int index = 0;
            for (String str : arr) {
                // if not first to append, add the separator
                if (index != 0) {
                    sb.append('_');
                }
                index++;
                sb.append(str);
            }
            return sb.toString();
        }
        return "";
    }

    /**
     * base64Decode
     *
     * @param base64Str base64Str
     * @return byte[]
     */
    public static byte[] base64Decode(String base64Str) {
        // Empty or null input yields an empty array rather than null.
        if (TextUtils.isEmpty(base64Str)) {
            return new byte[0];
        }
        return SafeBase64.decode(base64Str, Base64.NO_WRAP);
    }

    /**
     * base64Encode
     *
     * @param source source
     * @return String
     */
    public static String base64Encode(byte[] source) {
        if (source == null || source.length == 0) {
            return "";
        }

        return SafeBase64.encodeToString(source, Base64.NO_WRAP);
    }

    /**
     * base64UrlDecode
     *
     * @param base64 base64
     * @return String
     */
    public static String base64UrlDecode(String base64) {
        if (isEmpty(base64)) {
            return "";
        } else {
            try {
                // This reverses base64UrlEncode: Base64 decode, then URL decode as UTF-8. A
                // malformed percent escape throws IllegalArgumentException, which is caught, and
                // the result is "".
                return URLDecoder.decode(new String(SafeBase64.decode(base64, Base64.NO_WRAP), StandardCharsets.UTF_8),
                    "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                LogManager.e(TAG, "the named decoding is not supported");
            }
        }
        return "";
    }

    /**
     * base64UrlEncode
     *
     * @param source source
     * @return String
     */
    public static String base64UrlEncode(String source) {
        if (isEmpty(source)) {
            return "";
        } else {
            try {
                // The string is URL-encoded first and then Base64-encoded without line breaks, for
                // example "a b" to "a+b" to "YSti".
                byte[] urlEncodeByte = URLEncoder.encode(source, "UTF-8").getBytes(StandardCharsets.UTF_8);
                return SafeBase64.encodeToString(urlEncodeByte, Base64.NO_WRAP);
            } catch (UnsupportedEncodingException e) {
                LogManager.e(TAG, "the named encoding is not supported");
            }
        }
        return "";
    }

    /**
     * createSerialNo
     *
     * @return String
     */
    public static String createSerialNo() {
        final int size = 2;
        // The serial is the current date without its first two characters, followed by two random
        // characters.
        String date = cutString(TimeUtil.getCurrentDate(), 2);
        String random = RandomUtil.randomString(size);
        return date + random;
    }

    /**
     * use method to add "..." to string whose length is over than limitSize
     *
     * @param content content
     * @param limitSize limitSize
     * @param gravity gravity
     * @return String
     */
    public static String ellipsisReplaceMecism(String content, int limitSize, int gravity) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        // A limitSize of 0 means no limit. Each truncated result is limitSize characters plus
        // "...". START keeps the tail ("abcdef", 3 gives "...def"), and any other gravity except
        // CENTER keeps the head ("abc...").
        if (content.length() <= limitSize || limitSize == 0) {
            return content;
        } else if (gravity == Gravity.START) {
            return CharSequenceBuilder.newBuilder("...")
                .append(content.subSequence(content.length() - limitSize, content.length()))
                .toString();
        } else if (gravity == Gravity.CENTER) {
            // CENTER splits the kept characters head-first-short: with limit 5, "abcdefgh" gives
            // "ab...fgh".
            int start = limitSize / 2;
            int end = limitSize - start;
            if (end == 0) {
                return content.subSequence(0, start) + "...";
            } else {
                return content.subSequence(0, start) + "..."
                    + content.subSequence(content.length() - end, content.length());
            }
        } else {
            return content.subSequence(0, limitSize) + "...";
        }
    }

    /**
     * formatByUsLocale
     *
     * @param format format
     * @param args args
     * @return String
     */
    public static String formatByUsLocale(String format, Object... args) {
        return formatWithLocale(Locale.ENGLISH, format, args);
    }

    /**
     * formatToPercent
     *
     * @param result result
     * @return String
     */
    public static String formatToPercent(String result) {
        if (TextUtils.isEmpty(result)) {
            return "";
        }
        // The pattern comes from a string resource. A non-numeric result makes new BigDecimal
        // throw NumberFormatException, which is not caught here.
        DecimalFormat decimalFormat = new DecimalFormat(StringUtil.getStringRes(R.string.decimals_patten));
        return decimalFormat.format(new BigDecimal(result));
    }

    /**
     * get the string of resource
     *
     * @param stringID resource id
     * @return the string of the resource
     */
    public static String getStringRes(int stringID) {
        // This requires a non-null context in ContextHolder.
        return ContextHolder.getContext().getString(stringID);
    }

    /**
     * if string is empty return, if string size is less than the limitSize,return it;
     * otherwise cut string to limitSize - 3 characters and append "..."
     *
     * @param content content
     * @param limitSize limitSize
     * @return String
     */
    public static String getStringWithLimit(String content, int limitSize) {
        if (isEmpty(content)) {
            return content;
        }
        if (content.length() <= limitSize) {
            return content;
        }
        // The result is exactly limitSize characters including the dots, so "abcdefghij" with 8
        // gives "abcde...".
        int index = limitSize - 3;
        return cutString(content, 0, index) + "...";
    }

    /**
     * judge if string is empty
     *
     * @param s string
     * @return true - if string is null or length zero
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * two string is equal
     *
     * @param first string
     * @param second string
     * @return true if two string is equal
     */
    public static boolean isEqual(String first, String second) {
        boolean isEqual = false;
        // Null-safe: two nulls are equal, and null never equals a non-null string.
        if (first == null) {
            if (second == null) {
                isEqual = true;
            }
        } else {
            isEqual = first.equals(second);
        }
        return isEqual;
    }

    /**
     * replaceString
     *
     * @param string string
     * @param oldSequence oldSequence
     * @param newSequence newSequence
     * @return String
     */
    public static String replace(String string, CharSequence oldSequence, CharSequence newSequence) {
        return SafeString.replace(string, oldSequence, newSequence);
    }

    /**
     * setBoldSpan
     *
     * @param content content
     * @param ssp ssp
     * @param keyWord keyWord
     */
    public static void setBoldSpan(String content, SpannableString ssp, String keyWord) {
        // Only the first occurrence is styled, in white, bold and 1.4 times the size. Both content
        // and keyWord must be non-null.
        int start = content.indexOf(keyWord);
        int len = keyWord.length();
        int end = start + len;
        if (start == -1) {
            return;
        }
        if (start > content.length()) {
            start = content.length();
        }
        ssp.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), start, end,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ssp.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ssp.setSpan(new RelativeSizeSpan(1.4f), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     *
     * @param sourceArray sourceArray
     * @return String
     */
    public static String str2UpperCase(String sourceArray) {
        if (TextUtils.isEmpty(sourceArray)) {
            return sourceArray;
        } else {
            // A fixed Locale.ENGLISH keeps casing independent of the device locale, avoiding for
            // example the Turkish dotted and dotless i.
            return sourceArray.toUpperCase(Locale.ENGLISH);
        }
    }

    /**
     * stringToBoolean
     *
     * @param str str
     * @param defaultValue defaultValue
     * @return boolean
     */
    public static boolean stringToBoolean(String str, boolean defaultValue) {
        boolean result = defaultValue;
        if (TextUtils.isEmpty(str)) {
            return result;
        }
        try {
            // Any non-empty text other than "true", in any case, yields false rather than
            // defaultValue.
            result = Boolean.parseBoolean(str);
        } catch (NumberFormatException e) {
            LogManager.w(TAG, "String to Integer catch NumberFormatException.", e);
        }
        return result;
    }

    /**
     * stringToDouble
     *
     * @param str str
     * @param defaultValue defaultValue
     * @return result
     */
    public static double stringToDouble(String str, double defaultValue) {
        double result = defaultValue;
        if (!TextUtils.isEmpty(str)) {
            try {
                result = Double.parseDouble(str);
            } catch (NumberFormatException e) {
                LogManager.w(TAG, "String to Double catch NumberFormatException.", e);
            }
        }

        return result;
    }

    /**
     * stringToFloat
     *
     * @param str str
     * @param defaultValue defaultValue
     * @return float
     */
    public static float stringToFloat(String str, float defaultValue) {
        float result = defaultValue;
        if (!TextUtils.isEmpty(str)) {
            try {
                result = Float.parseFloat(str);
            } catch (NumberFormatException e) {
                LogManager.w(TAG, "String to Double catch NumberFormatException.", e);
            }
        }

        return result;
    }

    /**
     * String to Integer
     *
     * @param str String
     * @param defaultValue String defaultValue
     * @return Integer
     */
    public static int stringToInteger(String str, int defaultValue) {
        int result = defaultValue;
        if (!TextUtils.isEmpty(str)) {
            try {
                // Whitespace or values beyond the int range, such as " 5" or "2147483648", fail to
                // parse and return defaultValue.
                result = Integer.parseInt(str);
            } catch (NumberFormatException e) {
                LogManager.w(TAG, "String to Integer catch NumberFormatException.", e);
            }
        }
        return result;
    }

    /**
     * String to Long
     *
     * @param string String
     * @param defaultValue defaultValue
     * @return long
     */
    public static long stringToLong(String string, long defaultValue) {
        long result = defaultValue;
        if (!TextUtils.isEmpty(string)) {
            try {
                // Values beyond the long range fail to parse and return defaultValue.
                result = Long.parseLong(string);
            } catch (NumberFormatException e) {
                LogManager.w(TAG, "String to Long catch NumberFormatException.", e);
            }
        }
        return result;
    }

    /**
     * toLowerCase
     *
     * @param toLowerCase String
     * @return toLowerCase to lowercase
     */
    public static String toLowerCase(String toLowerCase) {
        if (TextUtils.isEmpty(toLowerCase)) {
            return toLowerCase;
        } else {
            // Locale.ENGLISH is used for the same reason as in str2UpperCase.
            return toLowerCase.toLowerCase(Locale.ENGLISH);
        }
    }

    /**
     * urlDecode
     *
     * @param string String
     * @return String
     */
    public static String urlDecode(String string) {
        if (isEmpty(string)) {
            return "";
        } else {
            try {
                // Form decoding is used, so '+' becomes a space, and a malformed "%" escape falls
                // through to "".
                return URLDecoder.decode(string, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                LogManager.e(TAG, "the URLDecoding is not supported");
            }
        }
        return "";
    }

    /**
     * URL Encoding the string
     *
     * @param string String
     * @return String
     */
    public static String urlEncode(String string) {
        if (isEmpty(string)) {
            return "";
        } else {
            try {
                // Form encoding turns a space into "+" rather than "%20".
                return URLEncoder.encode(string, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                LogManager.e(TAG, "the URLEncoding is not supported");
            }
        }
        return "";
    }
}
