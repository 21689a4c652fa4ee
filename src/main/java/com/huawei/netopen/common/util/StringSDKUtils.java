/*
 * Static helpers for string checks, hex and IP formatting, number parsing with fallbacks, and Java
 * object serialization to strings. Many checks build on checkTrimEmpty, so an all-whitespace
 * string counts as empty through isEmpty, isNotEmpty, isNull, isNumeric and formatMac. The hex
 * encoders and hexStringToBytes share one sixteen-character digit table in which a character's
 * index is its nibble value. serializeObject2String and string2SerializeObject are a pair: both
 * map bytes to chars through ISO-8859-1, which gives one char per byte, so the bytes survive the
 * round trip.
 */
package com.huawei.netopen.common.util;

import com.huawei.netopen.common.utils.tools.Logger;

import androidx.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lombok.NonNull;

import org.apache.commons.lang3.StringUtils;

import unnamed.WhitelistObjectInputStream;

public final class StringSDKUtils {
    @Deprecated
    public static final String EMPTYSTR = "";

    /**
     * Each character's index equals its nibble value, so encoding looks digits up by index and
     * decoding uses indexOf.
     */
    private static final String HEXSTRING = "0123456789ABCDEF";

    private static final int LOWER_4BITS_MASK = 0x0f;

    /**
     * An optional leading minus followed by at least one digit; it is used with matches(), so the
     * whole string must fit.
     */
    private static final Pattern IS_NUM = Pattern.compile("-?[0-9]+");

    private static final String TAG = StringSDKUtils.class.getName();

    private static final int UPPER_4BITS_MASK = 0xf0;

    private StringSDKUtils() {
    }

    /**
     * Returns the nibble for an uppercase hex digit; a character not in the table gives indexOf's
     * -1, cast to byte.
     */
    private static byte charToByte(final char char2Byte) {
        return (byte) HEXSTRING.indexOf(char2Byte);
    }

    // 是否全是空白符
    public static boolean checkTrimEmpty(@NonNull final String checkStr) {
        if (checkStr == null) {
            throw new IllegalArgumentException("input is marked non-null but is null");
        }
        // An empty string never enters the loop and so counts as all whitespace.
        for (int i = 0; i < checkStr.length(); i++) {
            if (!Character.isWhitespace(checkStr.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Convert to a valid string or null
     */
    @Nullable
    public static String emptyToNull(final String text) {
        // StringUtils.isNotEmpty checks length only, so a whitespace-only string such as "  " is
        // returned as is, unlike isEmpty in this class.
        String ret = null;
        if (StringUtils.isNotEmpty(text)) {
            ret = text;
        }
        return ret;
    }

    // byte array to hex string
    public static String encode(final byte[] src) {
        if (src == null) {
            return "";
        }
        // Each byte gives two digits, high nibble first: for 0xA5, (0xA5 & 0xF0) >> 4 is 10,
        // giving 'A', and 0xA5 & 0x0F is 5, giving '5'. The masks also remove the sign bits a
        // negative byte gets when widened to int.
        final StringBuilder toReturn = new StringBuilder(src.length * 2);
        for (final byte b : src) {
            toReturn.append(HEXSTRING.charAt(getStartIp(b, UPPER_4BITS_MASK) >> 4));
            toReturn.append(HEXSTRING.charAt(getStartIp(b, LOWER_4BITS_MASK)));
        }
        return toReturn.toString();
    }

    public static String encodeWithSeparator(final byte[] src, final String separator) {
        if (src == null) {
            return "";
        }
        final StringBuilder toReturn = new StringBuilder();
        for (int i = 0; i < src.length; i++) {
            toReturn.append(HEXSTRING.charAt((src[i] & UPPER_4BITS_MASK) >> 4));
            toReturn.append(HEXSTRING.charAt(src[i] & LOWER_4BITS_MASK));
            // The separator goes only between bytes, so {0x01, 0xFF} with ":" gives "01:FF" with
            // no trailing separator.
            if (i != (src.length - 1)) {
                toReturn.append(separator);
            }
        }
        return toReturn.toString();
    }

    public static String formatMac(final String macAddress) {
        if (isEmpty(macAddress)) {
            return "";
        }
        // Colons are removed and letters uppercased in the default locale, so "aa:bb:cc" becomes
        // "AABBCC".
        return macAddress.replaceAll(":", "").toUpperCase(Locale.getDefault());
    }

    public static String getI18nString(final String sourceStr, @NonNull final String[] replaceValue) {
        String result = sourceStr;
        if (replaceValue == null) {
            throw new IllegalArgumentException("replaceValue is marked non-null but is null");
        }
        // Placeholders are numbered by array position: "Hi {0}, {1}" with {"A", "B"} gives "Hi A,
        // B". A null, empty or whitespace-only source is returned unchanged.
        if (isEmpty(result) || replaceValue.length <= 0) {
            return result;
        }
        for (int i = 0; i < replaceValue.length; i++) {
            result = result.replace("{" + i + "}", replaceValue[i]);
        }
        return result;
    }

    // do bit &
    private static int getStartIp(final int a, final int b) {
        // Plain bitwise AND, used by encode and intToIp to mask values.
        return a & b;
    }

    @Deprecated
    public static String getValue(final String content) {
        return content == null ? "" : content;
    }

    // do not allow null, or throws an IllegalArgumentException
    public static byte[] hexStringToBytes(@NonNull final String hexString) {
        if (hexString == null) {
            throw new IllegalArgumentException("hexString is marked non-null but is null");
        }
        // Uppercasing lets lowercase digits match the table. The byte count is half the length
        // rounded down, so an odd trailing character is ignored; "0aF1" gives {0x0A, 0xF1}.
        final String aHexStr = hexString.toUpperCase(Locale.ENGLISH);
        final int len = aHexStr.length() / 2;
        final char[] hexChars = aHexStr.toCharArray();
        final byte[] d = new byte[len];
        for (int i = 0; i < len; i++) {
            final int pos = i * 2;
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }

    public static String intToIp(final int i) {
        return getStartIp(i, 0xFF) + "." + (getStartIp(0xFF, i >> 8)) + "." + (getStartIp(0xFF, i >> 16)) + "." + (getStartIp(0xFF, i >> 24));
    }

    // 是否为null空字符串或都是空白
    @Deprecated
    public static boolean isEmpty(final String text) {
        // The null test comes first, so checkTrimEmpty, which throws on null, is never given null.
        return text == null || checkTrimEmpty(text);
    }

    // 是否非null且不全是空白
    @Deprecated
    public static boolean isNotEmpty(final String text) {
        return text != null && !checkTrimEmpty(text);
    }

    public static boolean isNotNull(final String text) {
        // Also rejects the literal text "null" in any case, such as "NULL".
        return isNotEmpty(text) && !"null".equalsIgnoreCase(text);
    }

    public static boolean isNull(final String text) {
        return isEmpty(text) || "null".equalsIgnoreCase(text);
    }

    public static boolean isNumeric(final String str) {
        if (isEmpty(str)) {
            return false;
        }
        // "-12" matches, while "+12", "1.5" and " 12" do not.
        final Matcher isNum = IS_NUM.matcher(str);
        return isNum.matches();
    }

    public static String nullToEmpty(final String text) {
        return text == null ? "" : text;
    }

    /**
     * Serializes object
     */
    public static String serializeObject2String(final Object o) {

        // Any caught failure gives the empty string; an object that cannot be serialized surfaces
        // as an IOException and ends here too.
        try {
            final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            final ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(o);
            // ISO-8859-1 turns each byte into one char of the same value, which
            // string2SerializeObject reverses with getBytes in the same charset.
            final String string = byteArrayOutputStream.toString("ISO-8859-1");
            objectOutputStream.close();
            byteArrayOutputStream.close();
            return string;
        } catch (final UnsupportedEncodingException e) {
            Logger.error(TAG, "UnsupportedEncodingException", e);
        } catch (final IOException e) {
            Logger.error(TAG, "serializeObject2String fail cause IOException");
        }
        return "";
    }

    public static int str2int(final String value, final int defaultInt) {
        try {
            // Null and text that Integer.parseInt rejects both give defaultInt; nothing is
            // trimmed, so " 5" gives the default.
            if (value == null) {
                return defaultInt;
            }
            return Integer.parseInt(value);
        } catch (final NumberFormatException ex) {
            return defaultInt;
        }
    }

    public static double string2Double(final String doubleStr) {
        try {
            // Unparseable text returns 0 after logging; a null argument makes parseDouble throw
            // NullPointerException, which is not caught here.
            return Double.parseDouble(doubleStr);
        } catch (final NumberFormatException e) {
            Logger.error(TAG, "failed to parse double", e);
        }
        return 0;
    }

    public static float string2Float(final String FloatStr) {
        try {
            // Same fallback as string2Double: 0 for unparseable text.
            return Float.parseFloat(FloatStr);
        } catch (final NumberFormatException e) {
            Logger.error(TAG, "failed to parse float", e);
        }
        return 0;
    }

    /**
     * deserializes object
     */
    public static Object string2SerializeObject(@NonNull final String objectStr) {
        if (objectStr == null) {
            throw new IllegalArgumentException("objectStr is marked non-null but is null");
        }

        // Reverses serializeObject2String by taking the ISO-8859-1 bytes back and reading one
        // object through WhitelistObjectInputStream; encoding, stream and class-lookup failures
        // all end in null.
        try (ByteArrayInputStream inputStream = new ByteArrayInputStream(objectStr.getBytes("ISO-8859-1"));
             ObjectInputStream objectInputStream = new WhitelistObjectInputStream(inputStream)) {
            return objectInputStream.readObject();
        } catch (final UnsupportedEncodingException e) {
            Logger.error(TAG, "UnsupportedEncodingException", e);
        } catch (final IOException e) {
            Logger.error(TAG, "string2SerializeObject fail cause IOException");
        } catch (final ClassNotFoundException e) {
            Logger.error(TAG, "ClassNotFoundException");
        }
        return null;
    }

    public static int stringToInt(@NonNull final String str) {
        if (str == null) {
            throw new IllegalArgumentException("str is marked non-null but is null");
        }
        try {
            // Unparseable text gives -1, which is also what "-1" itself parses to, so callers
            // cannot tell the two apart.
            return Integer.parseInt(str);
        } catch (final NumberFormatException e) {
            return -1;
        }
    }

    public static long stringToLong(@NonNull final String str) {
        if (str == null) {
            throw new IllegalArgumentException("str is marked non-null but is null");
        }
        try {
            // Unparseable text gives 0 rather than a distinct sentinel.
            return Long.parseLong(str);
        } catch (final NumberFormatException e) {
            return 0;
        }
    }

}
