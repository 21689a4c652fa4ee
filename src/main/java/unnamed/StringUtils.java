package unnamed;

/**
 * String checks used across the app; the same rules as StringUtils6.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(String str) {
        return StringUtils6.isEmpty(str);
    }

    public static boolean isNotEmpty(String str) {
        return StringUtils6.isNotEmpty(str);
    }

    public static boolean isNullOrEmpty(String str) {
        return StringUtils6.isNullOrEmpty(str);
    }

    public static boolean isBlank(String str) {
        return StringUtils6.isBlank(str);
    }

    public static String intToIp(int ip) {
        return StringUtils6.intToIp(ip);
    }

    public static long parseTime(String str) {
        return StringUtils6.parseTime(str);
    }
}
