/*
 * Formats bytes as upper-case hex: toHex maps each byte in a range to two digits from a 16-entry
 * table, and toHexString calls it per byte so a separator can go between bytes. isEnabled ignores
 * its Context and returns a static flag.
 */
package unnamed;

import android.content.Context;

public class HexUtils {

    static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public static String toHex(byte[] bytes, int position, int length) {
        StringBuilder builder = new StringBuilder(2 * length);

        for (int i = 0; i < length; i++) {
            byte v = bytes[position + i];
            // Masking before the shift stops sign extension: byte 0xF3 is -13, and -13 >> 4 is -1,
            // an invalid index, while 243 >> 4 is 15, giving 'F'.
            builder.append(HEX_DIGITS[(v & 0xFF) >> 4]);
            builder.append(HEX_DIGITS[(v & 0x0F)]);
        }

        return builder.toString();
    }

    /**
     * Every byte as two upper-case hex digits, the bytes joined by the separator; e.g. {0x0A, 0xFF}
     * with ":" gives "0A:FF".
     */
    public static String toHexString(byte[] bytes, String separator) {
        StringBuilder builder = new StringBuilder(bytes.length * (2 + separator.length()));
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                builder.append(separator);
            }
            builder.append(toHex(bytes, i, 1));
        }
        return builder.toString();
    }

    public static boolean isEnabled(Context context) {
        return FeatureFlags.ENABLED;
    }

}
