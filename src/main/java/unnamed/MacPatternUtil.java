package unnamed;

import com.huawei.netopen.common.constants.StringConstants;

import java.util.regex.Pattern;

/**
 * Tells MAC addresses from other account input.
 */
public final class MacPatternUtil {
    private static final Pattern MAC = Pattern.compile(StringConstants.PATTERN_MAC);

    private MacPatternUtil() {
    }

    /**
     * Whether the text is a MAC address: twelve hex digits, bare or in colon-separated pairs.
     */
    public static boolean isMac(String text) {
        return text != null && MAC.matcher(text).matches();
    }
}
