package unnamed;

import java.util.Locale;

/**
 * String checks and number parsing used by the SDK's parsers.
 */
public final class SdkStringUtils {
    private SdkStringUtils() {
    }

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static boolean isNullOrEmpty(String str) {
        return isEmpty(str);
    }

    public static boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    public static boolean hasText(String str) {
        return !isBlank(str);
    }

    /**
     * True for a value that is present, i.e. not null and not blank.
     */
    public static boolean isValid(String str) {
        return !isBlank(str);
    }

    /**
     * True when the string is empty or the number zero.
     */
    public static boolean isEmptyOrZero(String str) {
        return isBlank(str) || "0".equals(str.trim());
    }

    public static boolean equals(String str, String other) {
        return str == null ? other == null : str.equals(other);
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    /**
     * True for an optional minus sign followed by digits only.
     */
    public static boolean isNumeric(String str) {
        return str != null && str.matches("-?\\d+");
    }

    /**
     * The MAC in the app's form: separators removed, upper case, e.g. "aa:bb:cc:dd:ee:ff" gives
     * "AABBCCDDEEFF". Null or empty gives "".
     */
    public static String formatMac(String mac) {
        if (isEmpty(mac)) {
            return "";
        }
        return mac.replaceAll("[:\\-]", "").toUpperCase(Locale.ROOT);
    }

    /**
     * Dotted IPv4 text of an address held in an int with its first byte lowest, as the platform's
     * DhcpInfo gives it.
     */
    public static String intToIp(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >>> 24) & 0xFF);
    }

    // ---- strict parsing: malformed input throws NumberFormatException ----

    public static int parseInt(String str) {
        return Integer.parseInt(str.trim());
    }

    public static long parseLong(String str) {
        return Long.parseLong(str.trim());
    }

    public static long parseTime(String str) {
        return parseLong(str);
    }

    public static long parseNumber(String str) {
        return parseLong(str);
    }

    public static float parseFloat(String str) {
        return Float.parseFloat(str.trim());
    }

    // ---- lenient parsing: malformed input gives the default ----

    public static int parseIntOrDefault(String str, int defaultValue) {
        if (isBlank(str)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long parseLongOrDefault(String str, long defaultValue) {
        if (isBlank(str)) {
            return defaultValue;
        }
        try {
            return Long.parseLong(str.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * 0 for null, empty or non-numeric input.
     */
    public static int toInt(String str) {
        return parseIntOrDefault(str, 0);
    }

    /**
     * 0 for null, empty or non-numeric input.
     */
    public static float toFloat(String str) {
        if (isBlank(str)) {
            return 0f;
        }
        try {
            return Float.parseFloat(str.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /**
     * A file size in bytes; 0 for null, empty or non-numeric input.
     */
    public static long parseFileSize(String str) {
        return parseLongOrDefault(str, 0L);
    }
}
