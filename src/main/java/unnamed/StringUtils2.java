/*
 * Groups stateless static string helpers for hashing, masking, joining, ASCII checks and UTF-8
 * conversion. The MD5-of-string and SHA-1 helpers both encode their input through getUtf8Bytes
 * before hashing. join delegates to joinIterator, and joinArray to joinArrayRange with the full
 * array bounds. Null and empty inputs give different results per method: md5 returns "" on either,
 * sha1 returns null on null, newUtf8String returns null on both, and isAscii returns true on null.
 */
package unnamed;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Random;

public class StringUtils2 {

    /**
     * @return true for null or ""
     */
    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * @return true when both are null or equal
     */
    public static boolean isEqual(String first, String second) {
        return TextUtils.equals(first, second);
    }

    /**
     * A new Random is created on every call; each character is one of the 62 listed. A length of
     * zero or less returns "".
     */
    public static String randomAlphanumeric(int length) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        StringBuffer buffer = new StringBuffer();

        for (int i = 0; i < length; ++i) {
            buffer.append(chars.charAt(random.nextInt(chars.length())));
        }

        return buffer.toString();
    }

    /**
     * 对字符串使用md5加密
     *
     * @param input 需要加密的数据
     * @return 加密成功的数据
     */
    public static String md5(String input) {
        String result;

        // Null and empty input both return "" without hashing.
        if (!TextUtils.isEmpty(input)) {
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                digest.update(getUtf8Bytes(input));
                BigInteger value = new BigInteger(1, digest.digest());
                // A signum of 1 makes the digest a non-negative number. %032X pads it to 32
                // uppercase hex digits, so leading zero bytes keep their "00".
                result = String.format("%1$032X", value);
            } catch (NoSuchAlgorithmException ex) {
                // If MD5 is unavailable, the input itself is returned unhashed.
                result = input;
            }
        } else {
            result = "";
        }

        return result;
    }
    /**
     * 脱敏字符串
     *
     * @param str 需要脱敏的字符串
     * @param needStarAt 每隔needStarAt个字符用*替换
     * @return 脱敏后的字符串
     */
    public static String maskString(String str, int needStarAt) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }

        StringBuilder maskStr = new StringBuilder();
        int strLength = str.length();
        // An unusable period, zero or less or longer than the string, is replaced by length/3
        // limited to 1..3. For example, "abcdefgh" with 0 gives period 2, so "a*c*e*g*". A
        // two-character string gives period 1, so "**".
        if (needStarAt <= 0 || strLength < needStarAt) {
            int div = strLength / 3;
            needStarAt = div <= 1 ? 1 : div;
            needStarAt = needStarAt > 3 ? 3 : needStarAt;
        }

        for (int index = 0; index < strLength; index++) {
            // Every needStarAt-th character, counted from 1, is replaced; with period 1 every
            // character becomes '*'.
            if ((index + 1) % needStarAt == 0) {
                maskStr.append("*");
            } else {
                maskStr.append(str.charAt(index));
            }
        }

        return maskStr.toString();
    }
    /**
     * 使用输入的分隔符拼接集合元素
     *
     * @param collection 集合
     * @param separator 分隔符
     * @return 拼接后的字符串
     */
    public static String join(Collection<?> collection, String separator) {
        return collection == null ? null : joinIterator(collection.iterator(), separator);
    }

    /**
     * A null iterator returns null and an empty one returns "". A single element is returned alone
     * with no separator. Null elements add nothing but still get separators: [a, null, b] with ","
     * gives "a,,b".
     */
    public static String joinIterator(Iterator<?> iterator, String separator) {
        if (iterator == null) {
            return null;
        }
        if (!iterator.hasNext()) {
            return "";
        }
        Object first = iterator.next();
        if (!iterator.hasNext()) {
            return first == null ? "" : first.toString();
        }

        StringBuffer buffer = new StringBuffer(256);
        if (first != null) {
            buffer.append(first);
        }

        while (iterator.hasNext()) {
            // A null separator simply concatenates the elements.
            if (separator != null) {
                buffer.append(separator);
            }

            Object next = iterator.next();
            if (next != null) {
                buffer.append(next);
            }
        }

        return buffer.toString();
    }
    /**
     * 对字节数组使用md5加密后转小写
     *
     * @param bytes 需要加密的数据
     * @return 加密成功后的数据
     */
    public static String md5Hex(byte[] bytes) {
        String result = "";

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(bytes);
            BigInteger value = new BigInteger(1, digest.digest());
            // Any exception leaves result as "", so failure returns an empty string rather than
            // throwing.
            result = String.format("%1$032X", value);
        } catch (Exception ex) {
        }

        // Lowercased, unlike md5, which returns uppercase hex.
        return result.toLowerCase();
    }
    /**
     * 拼接字符串
     *
     * @param array 需要拼接的字符串
     * @param separator 拼接字符串
     * @return 拼接后的字符串
     */
    public static String joinArray(Object[] array, String separator) {
        String result;

        if (array == null) {
            result = null;
        } else {
            result = joinArrayRange(array, separator, 0, array.length);
        }

        return result;
    }
    /**
     * 拼接从start到end的字符串后返回
     *
     * @param array 传入的字符串
     * @param separator 拼接的字符串
     * @param start 开始位置
     * @param end 结束位置
     * @return 拼接后的字符串
     */
    public static String joinArrayRange(Object[] array, String separator, int start, int end) {
        if (array == null) {
            return null;
        }

        String sep;
        if (separator == null) {
            sep = "";
        } else {
            sep = separator;
        }

        // When end is at or before start the result is "". Indices outside the array throw
        // ArrayIndexOutOfBoundsException.
        int count = end - start;
        if (count <= 0) {
            return "";
        }

        Object first = array[start];
        // The buffer size is only an estimate based on the first element (16 when it is null) and
        // does not limit the output.
        int firstLength = first == null ? 16 : first.toString().length();
        StringBuffer buffer = new StringBuffer(count * (firstLength + sep.length()));

        for (int index = start; index < end; ++index) {
            if (index > start) {
                buffer.append(sep);
            }

            if (array[index] != null) {
                buffer.append(array[index]);
            }
        }

        return buffer.toString();
    }

    /**
     * 验证字符串char是否在0~127之间
     *
     * @param str 需要验证的字符串
     * @return 验证的结果
     */
    public static boolean isAscii(String str) {
        boolean result;

        // Null counts as ASCII, and so does "", since the loop ends at once.
        if (str != null) {
            int index = 0;

            while (true) {
                if (index >= str.length()) {
                    result = true;
                    break;
                }

                char ch = str.charAt(index);
                if (ch < 0 || ch > 127) {
                    result = false;
                    break;
                }

                ++index;
            }
        } else {
            result = true;
        }

        return result;
    }

    /**
     * Throws NullPointerException on null; md5 and sha1 check for null before calling.
     */
    public static byte[] getUtf8Bytes(String str) {
        byte[] result;

        try {
            result = str.getBytes("UTF-8");
        } catch (UnsupportedEncodingException ex) {
            result = str.getBytes();
        }

        return result;
    }

    public static String sha1(String input) {
        String result;

        // Unlike md5, an empty string is hashed here; only null returns null.
        if (input != null) {
            try {
                MessageDigest digest = MessageDigest.getInstance("SHA1");
                digest.update(getUtf8Bytes(input));
                BigInteger value = new BigInteger(1, digest.digest());
                // %040X pads the 20-byte SHA-1 value to 40 uppercase hex digits.
                result = String.format("%1$040X", value);
            } catch (NoSuchAlgorithmException ex) {
                result = input;
            }
        } else {
            result = null;
        }

        return result;
    }

    /**
     * 返回UTF-8编码的字符串
     *
     * @param bytes 传入的byte格式的字符串
     * @return UTF-8编码的字符串
     */
    public static String newUtf8String(byte[] bytes) {
        String result;

        // Both null and zero-length arrays return null rather than "".
        if (bytes != null && bytes.length > 0) {
            try {
                result = new String(bytes, "UTF-8");
            } catch (UnsupportedEncodingException ex) {
                result = new String(bytes);
            }
        } else {
            result = null;
        }

        return result;
    }

}
