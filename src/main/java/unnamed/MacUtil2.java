package unnamed;

import com.huawei.netopen.common.constants.StringConstants;

import java.util.regex.Pattern;

/**
 * Tells MAC addresses from other account input.
 */
public final class MacUtil2 {
    private static final Pattern MAC = Pattern.compile(StringConstants.PATTERN_MAC);

    private MacUtil2() {
    }

    /**
     * Whether the text is a MAC address: twelve hex digits, bare or in colon-separated pairs.
     */
    public static boolean isMac(String text) {
        return text != null && MAC.matcher(text).matches();
    }
}
