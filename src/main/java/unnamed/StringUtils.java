package unnamed;

/**
 * String checks used across the app; the same rules as SdkStringUtils.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(String str) {
        return SdkStringUtils.isEmpty(str);
    }

    public static boolean isNotEmpty(String str) {
        return SdkStringUtils.isNotEmpty(str);
    }

    public static boolean isNullOrEmpty(String str) {
        return SdkStringUtils.isNullOrEmpty(str);
    }

    public static boolean isBlank(String str) {
        return SdkStringUtils.isBlank(str);
    }

    public static String intToIp(int ip) {
        return SdkStringUtils.intToIp(ip);
    }

    public static long parseTime(String str) {
        return SdkStringUtils.parseTime(str);
    }
}
