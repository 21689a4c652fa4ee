package unnamed;

import java.util.Locale;

/**
 * MAC addresses in the form the app keeps gateways under: twelve upper-case hex digits without
 * separators ("aa:bb:cc:dd:ee:ff" and "AA-BB-CC-DD-EE-FF" both become "AABBCCDDEEFF").
 */
public final class MacFormatUtil {
    private MacFormatUtil() {
    }

    public static String normalizeMac(String mac) {
        if (mac == null) {
            return "";
        }
        return mac.replace(":", "").replace("-", "").trim().toUpperCase(Locale.ENGLISH);
    }
}
