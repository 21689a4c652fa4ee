package unnamed;

import java.util.Locale;

/**
 * Bytes as upper-case hex text.
 */
public final class HexStringUtils {
    private HexStringUtils() {
    }

    /**
     * E.g. {0x0a, 0xff} with ":" gives "0A:FF".
     */
    public static String toHexWithSeparator(byte[] bytes, String separator) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                builder.append(separator);
            }
            builder.append(String.format(Locale.ENGLISH, "%02X", bytes[i] & 0xff));
        }
        return builder.toString();
    }
}
